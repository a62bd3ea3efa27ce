/*
 * Builds the category breakdown screen's state from stored settings and the selected date-range
 * mode. uiState reruns a transaction query for the mode's ISO bounds whenever the settings or the
 * mode change, and turns the result into per-category details whose percentages pass through
 * AppUtils.normalizeToHundred. state splits that list by category type and adds per-type totals,
 * running the same query again for the raw amounts. Both flows start as LoadingState and stay
 * active for five seconds after the last subscriber leaves.
 */
package app.util2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CurrencyRepository
import util.AppUtils
import app.category.CategoryType
import app.dao.SettingsSync
import app.dispatch2.DecimalUtils
import app.settings.model.Settings as SettingsModel
import app.transaction2.RegularTransaction
import app.transactions2.FullTransactionQueryFactory
import app.filterstate.FilterHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class CategoryBreakdownViewModel @Inject constructor(
    val store: CurrencyRepository,
    private val preferences: FilterHolder,
    private val formatter: FullTransactionQueryFactory
) : ViewModel() {

    /**
     * distinctUntilChangedBy drops stored-data emissions whose settings equal the previous ones,
     * so other changes don't rerun the query; mapLatest abandons a range computation still running
     * when a new mode arrives.
     */
    val uiState = combine(
        (store as SettingsSync).data.distinctUntilChangedBy { it.settings },
        preferences.selectedMode.mapLatest { mode ->
            val range = calculateRangeForMode(mode)
            val (start, end) = range.toIsoBounds()
            Pair(start, end)
        }
    ) { data, dateRange ->
        val transactionsByCategory = formatter.createQueryCategoryBreakdown(dateRange.first, dateRange.second)
        // The query and breakdown run inside the combine lambda, so a change on either input
        // rebuilds the whole list.
        buildCategoryBreakdown(transactionsByCategory, data.settings)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), LoadingState)

    /**
     * [uiState] as the screen reads it: its one list split into income and expense categories,
     * each type's total over the same date range, and the stored type to show; LoadingState until
     * uiState holds a list.
     */
    val state: StateFlow<CategoriesState> = combine(
        uiState,
        (store as SettingsSync).data,
        preferences.selectedMode
    ) { breakdown, data, mode ->
        if (breakdown !is List<*>) {
            // Any uiState value that is not a List, such as the initial LoadingState, keeps the
            // screen loading.
            LoadingState
        } else {
            val details = breakdown.filterIsInstance<CategoryDetails>()
            val (start, end) = calculateRangeForMode(mode).toIsoBounds()
            // The per-type sums need raw transactions, which uiState does not expose, so the query
            // for the mode's bounds runs again here.
            val sums = formatter.createQueryCategoryBreakdown(start, end)
                .groupBy { it.category.type }
                .mapValues { (_, txs) -> txs.fold(BigDecimal.ZERO) { acc, tx -> acc.plus(tx.mainCurrencyAmount) } }
            // A type with no transactions has no key in sums and is formatted as zero.
            val total = { type: CategoryType -> AppUtils.formatCurrency(sums[type] ?: BigDecimal.ZERO, data.settings) }
            Loaded(
                data.settings.state.categoriesFilter,
                total(CategoryType.INCOME),
                total(CategoryType.EXPENSE),
                details.filter { it.category.type == CategoryType.INCOME },
                details.filter { it.category.type == CategoryType.EXPENSE }
            )
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), LoadingState)

    /** Shows and stores [type] as the categories screen's category type. */
    fun updateCategoryFilter(type: CategoryType) {
        // SelectCategoryType is built from this view model and the type, then invoked with the
        // launched coroutine's scope.
        viewModelScope.launch { SelectCategoryType(this@CategoryBreakdownViewModel, type)(this) }
    }

    companion object {
        @JvmStatic
        fun buildCategoryBreakdown(
            transactions: List<RegularTransaction>,
            settings: SettingsModel
        ): List<CategoryDetails> {

            val byCategory = transactions.groupBy { it.category }

            val categorySums = byCategory.mapValues { (_, txs) ->
                txs.fold(BigDecimal.ZERO) { acc, tx -> acc.plus(tx.mainCurrencyAmount) }
            }

            // Only positive sums enter the denominator, so zero or negative categories neither
            // take a share nor shrink the others'. Example: sums 60, 40 and -10 give validTotal
            // 100 and percentages 60, 40 and 0.
            val validTotal = categorySums.values
                .filter { it > BigDecimal.ZERO }
                .fold(BigDecimal.ZERO) { acc, v -> acc.plus(v) }

            val categoryProto = categorySums.map { (category, sum) ->
                val amountStr = AppUtils.formatCurrency(sum, settings)
                // percentageOf runs only when sum is positive, and then validTotal is at least
                // that sum, so it never gets a zero denominator.
                val catPercentRaw =
                    if (sum > BigDecimal.ZERO)
                        DecimalUtils.percentageOf(sum, validTotal)
                    else 0f

                // subcategories of this category (null ones dropped, sorted by percent desc)
                val categoryTxs = transactions.filter { it.category == category }
                // A null subcategory stays as its own group; its positive sum still counts in
                // subValidTotal, yet it gets no entry, so the listed shares can add to less than a
                // hundred before normalization.
                val bySubcategory = categoryTxs.groupBy { it.subcategory }

                val subSums = bySubcategory.map { (sub, txs) ->
                    Pair(sub, txs.fold(BigDecimal.ZERO) { acc, tx -> acc.plus(tx.mainCurrencyAmount) })
                }


                val subValidTotal = subSums
                    .map { it.second }
                    .filter { it > BigDecimal.ZERO }
                    .fold(BigDecimal.ZERO) { acc, v -> acc.plus(v) }

                // Dropping null keys here is what keeps sub!! below from throwing.
                val subPercentsRaw = subSums
                    .filter { it.first != null }
                    .map { (sub, total) ->
                        val amountStr = AppUtils.formatCurrency(total, settings)
                        val subPercentRaw =
                            if (total > BigDecimal.ZERO)
                                DecimalUtils.percentageOf(total, subValidTotal)
                            else 0f
                        SubcategoryDetails(
                            name = sub!!.name,
                            iconStyle = sub.iconStyle,
                            amount = amountStr,
                            percent = subPercentRaw,
                            subcategoryId = sub.id
                        )
                    }
                    .sortedByDescending { it.percent }


                // normalizeToHundred receives the percentages in sorted order and zip pairs each
                // result back by position, so both lists must keep the same order and length.
                val normalizedSubPercents = AppUtils.normalizeToHundred(
                    subPercentsRaw.map { it.percent }
                )

                val patchedSubs = subPercentsRaw
                    .zip(normalizedSubPercents) { orig, pct ->
                        orig.copy(percent = pct.toFloat())
                    }

                CategoryDetails(
                    category = category,
                    amount = amountStr,
                    percent = catPercentRaw,
                    subcategoriesDetails = patchedSubs
                )
            }
                .sortedByDescending { it.percent }

            // Same positional pairing as for subcategories; the returned list stays sorted by the
            // raw percentages taken before normalization.
            val normalizedCategoryPercents =
                AppUtils.normalizeToHundred(categoryProto.map { it.percent })

            return categoryProto
                .zip(normalizedCategoryPercents) { orig, pct ->
                    orig.copy(percent = pct.toFloat())
                }
        }
    }
}
