package app.budget3

import java.time.LocalDate

/** A budget period: its first and last day, both included (as BudgetCalculator.buildPeriods gives them). */
typealias DateRange = ClosedRange<LocalDate>
