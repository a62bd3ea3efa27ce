/*
 * Feeds a budget history screen with two state flows built from one budget, the app settings and a
 * selected period index. The budget id from saved state picks the budget. BudgetPeriodLoader turns
 * each budget, settings and index triple into a flow for that period, while history items depend
 * on the budget and settings alone. The companion functions turn a list of RegularTransaction
 * values into BudgetCategoryItem rows, grouped by category or by subcategory. Each row's share is
 * taken from the positive totals and then passed through assignPercents for sorting and
 * normalization.
 */
package app.budget3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import util.AppUtils
import budgetdomain.BudgetFormatter
import budgetdomain.BudgetMath
import budgetdomain.BudgetRepository
import app.category.Category
import app.category.Subcategory
import app.dao.BudgetDao
import data.CurrencyRepositoryImpl
import data.HistoryItemsLambda
import app.calendar2.CollectStateLambda
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import budget2.DecimalMath
import app.scope2.UiHelpers
import app.core.BudgetIdKey
import repository.CurrencyRepository
import repository.GroupStore
import app.settings.model.SettingsModel
import app.transaction2.RegularTransaction

class BudgetHistoryViewModel(
    savedStateHandle: SavedStateHandle,
    repository: CurrencyRepository,
    groupStore: GroupStore,
    val budgetRepository: BudgetRepository,
    val formatter: BudgetFormatter,
    val decimalMath: BudgetMath
) : ViewModel() {

    /**
     * Index of the selected period. BudgetPeriodLoader resets it to 0 when the index falls outside
     * the period list, and that change feeds back into the categories flow.
     */
    val selectedIndex: MutableStateFlow<Int>
    val categories: StateFlow<Any?>
    val historyItems: StateFlow<Any?>

    init {
        val budgetId = UiHelpers.getRequiredInt(savedStateHandle, BudgetIdKey.BUDGET_ID)
        // The casts require these exact implementations; any other GroupStore or
        // CurrencyRepository throws ClassCastException here.
        val budget = (groupStore as BudgetDao).getById(budgetId)
        selectedIndex = MutableStateFlow(0)
        val settings = (repository as CurrencyRepositoryImpl).settings
        // A new budget, settings or index value restarts the work in transformLatest and cancels
        // the block still running for the old value. WhileSubscribed(5000L) keeps the upstream
        // alive five seconds after the last collector leaves, so a short gap does not reload.
        // Until the first value arrives, the state is PeriodLoading.
        categories = combine(budget, settings, selectedIndex, BudgetPeriodLoader(this))
            .transformLatest(CollectStateLambda(3, null, 1))
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), PeriodLoading)
        // Unlike categories, this flow stops as soon as no one collects it and starts over from
        // HistoryLoading. selectedIndex is not an input, so changing the period does not rebuild
        // it.
        historyItems = combine(budget, settings, HistoryItemsLambda(this, null, 2))
            .transformLatest(CollectStateLambda(3, null, 2))
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), HistoryLoading)
    }

    companion object {
        /**
         * Groups transactions by category in first-seen order, since LinkedHashMap keeps insertion
         * order, and sums their mainCurrencyAmount. Each element must be a RegularTransaction or
         * the cast throws. An empty list yields an empty result.
         */
        fun buildCategoryItems(list: ArrayList<*>, settings: SettingsModel): ArrayList<BudgetCategoryItem> {
            val map = LinkedHashMap<Category, ArrayList<Any?>>()
            for (item in list) {
                val transaction = item as RegularTransaction
                val key = transaction.category
                val bucket = map.getOrPut(key) { ArrayList() }
                bucket.add(item)
            }
            val sums = map.mapValues { (_, values) ->
                var total = BigDecimal.valueOf(0L)
                for (tx in values) {
                    total = total.add((tx as RegularTransaction).mainCurrencyAmount)
                }
                total
            }
            // Only positive category totals make up the denominator. Example: totals of 30, 70 and
            // -10 give a grand total of 100, so the shares are 0.3, 0.7 and 0 for the negative
            // one.
            var grand = BigDecimal.valueOf(0L)
            val positives = ArrayList<BigDecimal>()
            for (value in sums.values) {
                if (value.compareTo(BigDecimal.ZERO) > 0) {
                    positives.add(value)
                }
            }
            for (value in positives) {
                grand = grand.add(value)
            }
            val items = ArrayList<BudgetCategoryItem>(sums.size)
            for ((key, value) in sums) {
                val text = AppUtils.formatCurrency(value, settings)
                val percent = if (value.compareTo(BigDecimal.ZERO) > 0) DecimalMath.divideOrZero(value, grand) else 0.0F
                items.add(BudgetCategoryItem(percent, key.id, key.iconStyle, key.name, text))
            }
            return assignPercents(items)
        }

        /**
         * Works like buildCategoryItems but is keyed by subcategory, where null is a valid key for
         * transactions that have none.
         */
        fun buildTagItems(list: ArrayList<*>, settings: SettingsModel): ArrayList<BudgetCategoryItem> {
            val map = LinkedHashMap<Subcategory?, ArrayList<Any?>>()
            for (item in list) {
                val transaction = item as RegularTransaction
                val key = transaction.subcategory
                val bucket = map.getOrPut(key) { ArrayList() }
                bucket.add(item)
            }
            val pairs = ArrayList<Pair<Subcategory?, BigDecimal>>(map.size)
            for ((key, values) in map) {
                var total = BigDecimal.valueOf(0L)
                for (tx in values) {
                    total = total.add((tx as RegularTransaction).mainCurrencyAmount)
                }
                pairs.add(Pair(key, total))
            }
            val amounts = ArrayList<BigDecimal>(pairs.size)
            for (pair in pairs) {
                amounts.add(pair.second)
            }
            // Transactions without a subcategory still count towards the total.
            var grand = BigDecimal.valueOf(0L)
            val positives = ArrayList<BigDecimal>()
            for (value in amounts) {
                if (value.compareTo(BigDecimal.ZERO) > 0) {
                    positives.add(value)
                }
            }
            for (value in positives) {
                grand = grand.add(value)
            }
            val result = ArrayList<BudgetCategoryItem>()
            for (pair in pairs) {
                val sub = pair.first
                val amount = pair.second
                // The null bucket gets no row of its own, so the shares of the remaining rows can
                // add up to less than 1. Example: tagged 40 and untagged 60 give the tagged row
                // 0.4.
                if (sub != null) {
                    val text = AppUtils.formatCurrency(amount, settings)
                    val percent = if (amount.compareTo(BigDecimal.ZERO) > 0) DecimalMath.divideOrZero(amount, grand) else 0.0F
                    result.add(BudgetCategoryItem(percent, sub.id, sub.iconStyle, sub.name, text))
                }
            }
            return assignPercents(result)
        }

        /**
         * Sorts rows with BudgetCategoryItemComparator and replaces each percent with the value
         * AppUtils.normalizeToHundred returns at the same position, rebuilding every row. The two
         * iterators advance together, so the result is as long as the shorter of the sorted list
         * and the normalized list.
         */
        fun assignPercents(list: ArrayList<BudgetCategoryItem>): ArrayList<BudgetCategoryItem> {
            val sorted = list.sortedWith(BudgetCategoryItemComparator())
            val values = ArrayList<Float>(sorted.size)
            for (item in sorted) {
                values.add(item.percent)
            }
            val normalized = AppUtils.normalizeToHundred(values)
            val result = ArrayList<BudgetCategoryItem>(minOf(sorted.size, normalized.size))
            val iterator = sorted.iterator()
            val percentIterator = normalized.iterator()
            while (iterator.hasNext() && percentIterator.hasNext()) {
                val item = iterator.next()
                val percent = percentIterator.next()
                result.add(BudgetCategoryItem(percent, item.categoryId, item.style, item.name, item.amount))
            }
            return result
        }
    }
}
