/*
 * Builds the data for a categories screen for one transaction type over one period: category and
 * subcategory rows with totals and percentage shares, a pie chart data set and a formatted grand
 * total. Two state flows, the chart type and the selected period, drive a combined query of
 * transactions and categories, and flatMapLatest drops the previous query whenever either changes.
 * The resulting category-to-transactions map feeds the list rows directly, and through a map of
 * non-zero totals it also feeds the pie chart and the total label. Period changes go through
 * updateSharedPeriod, which also persists them.
 */
package pw.mivorio.myincome.categories

import android.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import pw.mivorio.myincome.utils.CurrencyHelper
import pw.mivorio.myincome.utils.date.DateHelper
import pw.mivorio.myincome.util.filter.FilterState
import app.base.core.helpers.money.MoneyFormatter
import pw.mivorio.myincome.data.dao.CategoryDao
import pw.mivorio.myincome.data.dao.TransactionDao
import pw.mivorio.myincome.data.entities.Transaction
import pw.mivorio.myincome.prefs.PrefsHelper
import pw.mivorio.myincome.data.entities.TransactionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.math.BigDecimal
import java.math.RoundingMode
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

class CategoriesViewModel(
    private val transactionsDao: TransactionDao,
    val dateHelper: DateHelper,
    val prefsHelper: PrefsHelper,
    currencyHelper: CurrencyHelper,
    private val categoryDao: CategoryDao
) :
    ViewModel() {

    /**
     * Read once when the view model is created and reused by every total label.
     */
    val currency = currencyHelper.currency()
    /**
     * Starts from the helper's current period and is changed here only by updateSharedPeriod.
     */
    val sharedPeriod = MutableStateFlow(dateHelper.currentPeriod())
    /**
     * Public and mutable, so callers can switch the type directly, and every derived flow re-runs
     * when it changes.
     */
    val chartType = MutableStateFlow(getDefaultTransactionType())

    val chartTypeLive = chartType.asLiveData()
    /**
     * True for any period type other than ALL_TIME.
     */
    val isPeriodFiltered = sharedPeriod.map { it.type != FilterState.Type.ALL_TIME }.asLiveData()
    val periodLabel = sharedPeriod.map { DateHelper.format(it) }.asLiveData()

    // Re-queries transactions and categories whenever the type or the period changes
    private val categoryTransactionsMap = chartType.combine(sharedPeriod) { transactionType, filterState ->
            transactionsDao.getTransactionsBetween(transactionType, filterState.range.first, filterState.range.second)
                .combine(categoryDao.getCategoriesByType(transactionType)) { transactions, categories ->
                    categories.associateWith { category ->
                        transactions.filter { it.categoryId == category.id }
                    }
                }
        }.flatMapLatest { it }.flowOn(Dispatchers.Default)

    /**
     * The subcategory lookup runs again on every emission of the map. Subcategory shares are taken
     * of their category's total, and category shares of the grand total, so category totals of 30
     * and 70 give 30.0000 and 70.0000 percent.
     */
    val categoryItems = categoryTransactionsMap.map { categoryTransactionsMap ->
            val subcategories = categoryDao.getSubcategoriesByCategoryIds(
                categoryTransactionsMap.keys.map { it.id })

            val totalAmount = sumAmounts(categoryTransactionsMap.values.flatten())

            val categoryItemsList = mutableListOf<CategoryItem>()
            categoryTransactionsMap.forEach { (category, transactions) ->
                if (category.isArchived && transactions.isEmpty()) return@forEach
                val totalCategory = sumAmounts(transactions)

                val subcategoryItems = mutableListOf<CategoryItem.Subcategory>()
                // Subcategory rows draw only on this category's transactions, matched by
                // subcategoryId. A transaction with no matching subcategory still counts in the
                // category total but appears in no subcategory row.
                subcategories.filter { it.categoryId == category.id }
                    .forEach { subcategory ->
                        val subcategoryTransactions =
                            transactions.filter { it.subcategoryId == subcategory.id }
                        if (subcategory.isArchived && subcategoryTransactions.isEmpty()) return@forEach
                        val totalSubcategory = sumAmounts(subcategoryTransactions)

                        subcategoryItems.add(
                            CategoryItem.Subcategory(
                                subcategory,
                                totalSubcategory,
                                prefsHelper.settings(),
                                amountPercentage = percentOf(totalSubcategory, totalCategory)
                            )
                        )
                    }

                categoryItemsList.add(
                    CategoryItem(
                        category = category,
                        subcategories = subcategoryItems.sortedByDescending {
                            it.totalAmount
                        },
                        settings = prefsHelper.settings(),
                        totalAmount = totalCategory,
                        amountPercentage = percentOf(totalCategory, totalAmount)
                    )
                )
            }

            // Largest category total first.
            categoryItemsList.sortedByDescending {
                it.totalAmount
            }
        }
        .asLiveData(viewModelScope.coroutineContext + Dispatchers.Default)

    /**
     * Zero totals are dropped, so the chart and the label see only categories with activity in the
     * period.
     */
    val categoryTotalsMap =
        categoryTransactionsMap.map { categoryTransactionsMap ->
            categoryTransactionsMap.mapValues { (_, transactions) ->
                sumAmounts(transactions)
            }.filterValues { it != BigDecimal.ZERO }
        }.flowOn(Dispatchers.Default)

    val pieChartData =
        categoryTotalsMap.map { categoryTotalsMap ->
            val entries = ArrayList<PieEntry>()
            val colors = ArrayList<Int>()

            val totalAmount = categoryTotalsMap.values.fold(BigDecimal.valueOf(0)) { acc, value ->
                acc.add(value)
            }

            // An empty map sums to zero and yields one placeholder slice of weight 1 with no color
            // added.
            if (totalAmount == BigDecimal.ZERO) {
                entries.add(PieEntry(1f, "No transactions"))
            } else {
                categoryTotalsMap.forEach { (category, amount) ->
                    if (amount != BigDecimal.ZERO) {
                        // The category travels with the entry as its data object.
                        entries.add(PieEntry(amount.toFloat(), category.name, category))
                        // Color.parseColor throws IllegalArgumentException if the stored color
                        // string is not a format it accepts.
                        colors.add(Color.parseColor(category.color))
                    }
                }
            }

            // The label reads chartType at mapping time rather than taking it from the flow.
            PieDataSet(entries, chartType.value.name).apply {
                this.colors = colors
                sliceSpace = 1f
                setDrawValues(false)
                valueLinePart1Length = 0.6f
                valueLinePart2Length = 0.3f
                valueLineWidth = 2f
                valueLinePart1OffsetPercentage = 115f
                isUsingSliceColorAsValueLineColor = true
                xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
            }
        }.asLiveData(viewModelScope.coroutineContext + Dispatchers.Default)

    /**
     * Sums only the non-zero category totals, so it matches the chart.
     */
    val totalLabel = categoryTotalsMap.map {
        val totalAmount = it.values.fold(BigDecimal.valueOf(0)) { acc, value ->
            acc.add(value)
        }

        MoneyFormatter.format(currency.symbol, totalAmount, prefsHelper.settings())
    }.asLiveData()

    /**
     * The flow is updated before the period is saved through the date helper.
     */
    fun updateSharedPeriod(sharedPeriod: FilterState) {
        this.sharedPeriod.value = sharedPeriod
        dateHelper.saveSharedPeriod(sharedPeriod)
    }

    private fun getDefaultTransactionType(): TransactionType {
        // Falls back to EXPENSE when the key is absent, and the catch below also maps any stored
        // name that is not a TransactionType to EXPENSE.
        val type = prefsHelper.preferences.getString(
            "cateogories_default_transaction_type",
            TransactionType.EXPENSE.name
        )!!
        return try {
            TransactionType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            TransactionType.EXPENSE
        }
    }

    /**
     * Folding from zero makes an empty list sum to zero.
     */
    private fun sumAmounts(transactions: List<Transaction>) =
        transactions.fold(BigDecimal.valueOf(0)) { acc, transaction ->
            acc.add(transaction.amount())
        }

    /**
     * Divides to four decimal places before scaling, so a = 1 and b = 3 give 0.3333 × 100 =
     * 33.3300. A zero a returns zero without dividing, and a zero b throws ArithmeticException,
     * which the catch turns into zero.
     */
    private fun percentOf(a: BigDecimal, b: BigDecimal) =
        if(a != BigDecimal.ZERO) {
            try {
                a.divide(b, 4, RoundingMode.HALF_UP).multiply(BigDecimal(100))
            } catch(e: Exception) {
                BigDecimal.ZERO
            }
        } else {
            BigDecimal.ZERO
        }
}
