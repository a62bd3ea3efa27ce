/*
 * Builds the categories card from a list of entries. Regular transactions are grouped by category,
 * their account amounts are summed, and each total is measured against the sum of the positive
 * totals to get its progress value. With no entries at all, up to four non-archived categories are
 * shown at zero instead. Items are then ordered by progress, highest first, and wrapped with the
 * card settings and the date-range filter.
 */
package app.report.filter

import app.budget3.UiUtils
import app.category.Category
import app.currency.Money2
import app.dispatch2.DecimalUtils
import app.settings.model.SettingsModel
import app.transaction2.RegularTransaction
import app.transactions.filter.DateRangeFilter
import home.CategoriesCard
import home.CategoryListItem
import java.math.BigDecimal

class CategoryTotalsBuilder(
    private val entries: List<Any?>,
    private val mapper: SourceHolder,
    private val settings: SettingsModel,
    private val categories: List<Category>,
    private val filter: DateRangeFilter
) {

    fun build(): CategoriesCard {
        val grouped = if (entries.isEmpty()) {
            // Placeholders are the first four non-archived categories in list order, each with a
            // zero amount and zero progress.
            categories.filter { !it.isArchived }
                .take(4)
                .mapTo(ArrayList()) { category ->
                    CategoryListItem(
                        type = settings.state.cards.categories.categoryType,
                        title = category.name,
                        iconAttribute = category.iconStyle,
                        amount = Money2(BigDecimal.ZERO, UiUtils.formatCurrency(BigDecimal.ZERO, settings)),
                        progressPercentage = 0f,
                        id = category.id
                    )
                }
        } else {
            // Entries that are not RegularTransaction are dropped here, so a non-empty list
            // holding none of them yields an empty card rather than the placeholders.
            entries.filterIsInstance<RegularTransaction>()
                .groupBy { it.category }
                .mapValues { (_, txs) -> txs.sumOf { it.accountAmount } }
                .let { map ->
                    val sum = map.values.sumOf { value ->
                        if (DecimalUtils.isPositive(value)) value else BigDecimal.ZERO
                    }
                    // Only positive category totals go into the sum, so a negative total never
                    // shrinks it: totals 30, 10 and -5 give a sum of 40, and each amount is passed
                    // with 40 to DecimalUtils.fractionOf.
                    map.mapTo(ArrayList()) { (category, amount) ->
                        CategoryListItem(
                            type = settings.state.cards.categories.categoryType,
                            title = category.name,
                            iconAttribute = category.iconStyle,
                            amount = Money2(amount, UiUtils.formatCurrency(amount, settings)),
                            progressPercentage = DecimalUtils.fractionOf(amount, sum),
                            id = category.id
                        )
                    }
                }
        }
        // sortedByDescending is stable, so items with equal progress, such as the all-zero
        // placeholders, keep their earlier order.
        val items = grouped.sortedByDescending { it.progressPercentage }
        return CategoriesCard(
            orderIndex = settings.state.cards.categories.orderIndex,
            dateRangeFilter = filter,
            categoryType = settings.state.cards.categories.categoryType,
            items = items
        )
    }
}
