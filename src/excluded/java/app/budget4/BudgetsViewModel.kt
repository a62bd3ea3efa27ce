package app.budget4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import budget2.BudgetCalculator
import app.budgets.CombinedFlow
import app.dispatch2.DecimalUtils
import app.dao.BudgetDao
import app.dao.SettingsSync
import app.dates.DateRange
import app.budget.Budget
import app.transactions.filter.DateRangeLabel
import app.filter.PercentFilter
import app.transactions.filter.TransactionsFilter
import app.model.Money2
import app.predicates.ZonedFilterPredicate
import app.repository.CurrencyRepository
import app.repository.GroupStore
import app.screens.FormError
import app.settings.model.GeneralSettings
import app.transactions.Transaction
import app.transaction2.TransactionType2
import app.transactions2.TransactionPredicate
import app.transactions2.TransactionQueryFactory
import app.budget3.UiUtils
import util.AppUtils
import java.math.BigDecimal
import java.time.ZoneId
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class BudgetsViewModel(
  currencyRepository: CurrencyRepository,
  val budgetsFlow: GroupStore,
  val settings: TransactionQueryFactory
) : ViewModel() {

  /**
   * Starts as BudgetsLoading. The upstream stays active for 5 seconds after the last subscriber
   * leaves, so brief resubscriptions do not restart it. transformLatest drops work on stale
   * emissions.
   */
  val uiState: StateFlow<BudgetsState> = CombinedFlow(
    (currencyRepository as SettingsSync).store,
    (budgetsFlow as BudgetDao).ordered,
    AccountsCard(3, null, 0)
  )
    .transformLatest(FormError(null, this, 6))
    .stateIn(
      viewModelScope,
      SharingStarted.WhileSubscribed(5000L),
      BudgetsLoading
    )

  /**
   * Builds a [BudgetListItem] for each budget from the expenses among the given transactions
   * that match it.
   *
   * @param generalSettings General settings used for currency formatting.
   * @param budgets The budgets to list.
   * @param allTransactions Transactions to use for the calculation.
   * @return The list items, ready for display in the UI.
   */
  fun buildBudgetItems(
    generalSettings: GeneralSettings,
    budgets: List<Budget>,
    allTransactions: List<Transaction>
  ): List<BudgetListItem> {
    // Today's date and zone are read once so every budget in this call uses the same day.
    val date = java.time.LocalDate.now()
    val zoneId = ZoneId.systemDefault()

    return budgets.map { budget ->
      // Gets the periods of the budget for today's date.
      val periods = BudgetCalculator.buildPeriods(budget, date)
      // Restricts matching to the date range derived from the budget's periods for today.
      val dateRangeFilter = PercentFilter(
        DateRangeLabel.CUSTOM,
        L6.m_2.R0(periods) as DateRange
      )

      // 1. Creates a filter to calculate the *spent* amount (expenses).
      val spentFilter = TransactionsFilter(
        dateRangeFilter = dateRangeFilter,
        types = UiUtils.listOfOne(TransactionType2.EXPENSE),
        accountIds = budget.accountFilters,
        categoryIds = budget.categoryFilters,
        sortDesc = false,
      )

      // 2. Keeps only the transactions that count as spent.
      val spentTransactions = allTransactions.asSequence()
        .filter(ZonedFilterPredicate(14, spentFilter, zoneId))
        .filter(TransactionPredicate(spentFilter, 0))
        .filter(TransactionPredicate(spentFilter, 1))
        .filter(TransactionPredicate(spentFilter, 2))
        .filter(TransactionPredicate(spentFilter, 3))
        .toList()

      // 3. Sums the spent amount (zero when nothing matches).
      var spentAmount = BigDecimal.valueOf(0L)
      for (elem in spentTransactions) {
        spentAmount = spentAmount.add(elem.amount)
      }

      // 4. Performs the calculations.
      val total = budget.amount
      // This goes negative when overspent, e.g. budget 100 and spent 130 give -30.
      val totalAvailable = total.subtract(spentAmount)

      // 5. Formats strings for display in the UI.
      val formattedTotal = AppUtils.formatCurrencyWith(
        total,
        generalSettings.currency,
        generalSettings.currencyFormat
      )
      val formattedSpent = AppUtils.formatCurrencyWith(
        spentAmount,
        generalSettings.currency,
        generalSettings.currencyFormat
      )
      val formattedAvailable = AppUtils.formatCurrencyWith(
        totalAvailable,
        generalSettings.currency,
        generalSettings.currencyFormat
      )
      // Keeps the raw amount alongside its formatted text.
      val availableMoney2 = Money2(totalAvailable, formattedAvailable)
      // Capped at 100, so a result of 150 shows as 100.
      val progressPercent =
        AppUtils.floatAtMost(DecimalUtils.percentOf(spentAmount, total), 100f)

      // 6. Assembles the final result.
      BudgetListItem(
        name = budget.name,
        iconStyle = budget.iconStyle,
        budgetAmount = formattedTotal,
        spentAmount = formattedSpent,
        availableAmount = availableMoney2,
        percent = progressPercent,
        budgetId = budget.id,
      )
    }
  }

}
