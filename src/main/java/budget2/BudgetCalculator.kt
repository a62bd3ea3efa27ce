/*
 * Splits budgets into date periods and merges budgets into transaction filters. buildPeriods steps
 * from one period start to the next with BudgetPeriodFunction and closes each period with
 * computeEndDate; combineBudgets calls buildPeriods for each budget against the current date, then
 * merges their date ranges, account filters and category filters into one expense-only
 * TransactionsFilter.
 */
package budget2

import app.budget.AccountTypeOption
import app.budget.Budget
import app.transaction2.TransactionType2
import app.transactions.filter.AllCategoriesFilter
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import app.transactions.filter.SpecificCategoryFilter
import app.transactions.filter.TransactionsFilter
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

object BudgetCalculator {
  fun buildPeriods(budget: Budget, today: LocalDate): List<ClosedRange<LocalDate>> {
    val startDate = budget.startDate
    // A budget starting today or later gets one period; an earlier one gets every period that
    // starts by today.
    val isCurrent = startDate >= today
    val frequency = budget.period
    val endDate = budget.endDate
    if (isCurrent) {
      val endDateComputed = computeEndDate(startDate, endDate, frequency, budget.repeatInterval)
      val range = startDate..endDateComputed
      return listOf(range)
    } else {
      // Handled before the sequence: stepping a ONE_TIME budget returns the same date, so its
      // first period would repeat without end.
      if (frequency == AccountTypeOption.ONE_TIME) {
        if (endDate == null) {
          throw IllegalArgumentException("One time period budget must have end date set")
        }
        return listOf(startDate..endDate)
      }
      @Suppress("UNCHECKED_CAST")
      val lazySeq = generateSequence(startDate, BudgetPeriodFunction(budget, 0) as (LocalDate) -> LocalDate?)
      @Suppress("UNCHECKED_CAST")
      val bimap = lazySeq.map(BudgetPeriodFunction(budget, 1) as (LocalDate) -> Pair<LocalDate, LocalDate>)
      // Periods run while they start on or before today (the first one always).
      return bimap.takeWhile { (start, _) -> start <= today || start == budget.startDate }
        .map { (start, end) -> start..end }.toList()
    }
  }

  fun computeEndDate(
    startDate: LocalDate,
    endDate: LocalDate?,
    frequency: AccountTypeOption,
    repeatInterval: Int,
  ): LocalDate {
    return when (frequency) {
      AccountTypeOption.DAY -> {
        // The period covers repeatInterval days inclusive: start Jan 1 with interval 3 ends Jan 3.
        startDate.plusDays(repeatInterval.toLong()).minusDays(1)
      }
      AccountTypeOption.WEEK -> {
        startDate.plusWeeks(repeatInterval.toLong()).minusDays(1)
      }
      AccountTypeOption.MONTH -> {
        // A first-of-month start ends on a month's last day (Mar 1, interval 2: Apr 30); a
        // month-end start ends the day before the target month's last day (Jan 31, interval 1,
        // leap year: Feb 28, before the next start Feb 29); otherwise Jan 15 ends Feb 14.
        val icStartDate = startDate.dayOfMonth == 1
        val icEndDate = startDate.dayOfMonth == startDate.lengthOfMonth()
        if (icStartDate) {
          startDate.plusMonths(repeatInterval - 1L).with(TemporalAdjusters.lastDayOfMonth())
        } else if (icEndDate) {
          startDate.plusMonths(repeatInterval.toLong()).with(TemporalAdjusters.lastDayOfMonth()).minusDays(1)
        } else {
          startDate.plusMonths(repeatInterval.toLong()).minusDays(1)
        }
      }
      AccountTypeOption.YEAR -> {
        startDate.plusYears(repeatInterval.toLong()).minusDays(1)
      }
      AccountTypeOption.ONE_TIME -> {
        requireNotNull(endDate)
      }
    }
  }

  fun combineBudgets(budgets: List<Budget>, fillGaps: Boolean): TransactionsFilter {
    val today = LocalDate.now()

    if (budgets.isEmpty()) {
      throw IllegalArgumentException("At least one budget is required")
    }

    // Each budget becomes an expense filter from its start up to its end date, or up to today when
    // it has none.
    val budgetFilters = budgets.map { budget ->
      val periods = buildPeriods(budget, today)
      val startDate = if (fillGaps) periods.first().start else budget.startDate
      val endDate = budget.endDate ?: today

      TransactionsFilter(
        dateRangeFilter = DateRangeFilter(
          label = DateRangeLabel.CUSTOM,
          dateRange = startDate..endDate,
        ),
        typeFilters = listOf(TransactionType2.EXPENSE),
        accountFilters = budget.accountFilters,
        categoryFilters = budget.categoryFilters,
      )
    }

    val dateRanges = budgetFilters.map { it.dateRangeFilter.dateRange }
    // The merged range runs from the earliest start to the latest end, so gaps between budgets
    // fall inside it.
    val combinedStartDate = dateRanges.minOf { it.start }
    val combinedEndDate = dateRanges.maxOf { it.endInclusive }
    val combinedDateRange = DateRangeFilter(
      label = DateRangeLabel.CUSTOM,
      dateRange = combinedStartDate..combinedEndDate,
    )

    val combinedAccountFilters = run {
      val accountFiltersLists = budgetFilters.map { it.accountFilters }
      // An empty account list on any budget makes the merged list empty; otherwise the accounts
      // are unioned without duplicates.
      if (accountFiltersLists.any { it.isEmpty() }) {
        emptyList()
      } else {
        accountFiltersLists.flatten().distinct()
      }
    }

    val combinedCategoryFilters = run {
      val categoryFiltersLists = budgetFilters.map { it.categoryFilters }
      if (categoryFiltersLists.any { it.isEmpty() }) {
        emptyList()
      } else {
        val categoryFiltersFlatten = categoryFiltersLists.flatten()
        // Same-category filters merge: any AllCategoriesFilter wins, else subcategory ids are
        // unioned and includeNoSubcategory is true if any sets it; [1,2] plus [2,3] gives [1,2,3].
        val categoryFiltersByCategory = categoryFiltersFlatten.groupBy { it.categoryId }
        categoryFiltersByCategory.map { (categoryId, filters) ->
          when {
            filters.isEmpty() -> null
            filters.any { it is AllCategoriesFilter } -> AllCategoriesFilter(categoryId = categoryId)
            else -> {
              val specificCategoryFilters = filters.filterIsInstance<SpecificCategoryFilter>()
              val combinedSubcategoryIds = specificCategoryFilters.flatMap { it.subcategoryIds }.distinct()
              val combinedIncludeNoSubcategory = specificCategoryFilters.any { it.includeNoSubcategory }
              SpecificCategoryFilter(
                categoryId = categoryId,
                subcategoryIds = combinedSubcategoryIds,
                includeNoSubcategory = combinedIncludeNoSubcategory,
              )
            }
          }
        }.filterNotNull()
      }
    }

    return TransactionsFilter(
      dateRangeFilter = combinedDateRange,
      typeFilters = listOf(TransactionType2.EXPENSE),
      accountFilters = combinedAccountFilters,
      categoryFilters = combinedCategoryFilters,
    )
  }
}
