package app.budget3

/** Where a budget's spending stands against its limit; the chart colours by it. */
enum class BudgetStatus {
    SAFE,
    OVERSPENT,
    WARNING,
}
