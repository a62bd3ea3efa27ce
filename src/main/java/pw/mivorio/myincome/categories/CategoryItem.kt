package pw.mivorio.myincome.categories

import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.prefs.model.Settings
import java.math.BigDecimal

/**
 * A category of the breakdown with its total for the period and its share of all categories.
 */
data class CategoryItem(
    val category: Category,
    val subcategories: List<Subcategory>,
    val settings: Settings,
    val totalAmount: BigDecimal,
    val amountPercentage: BigDecimal
) {
    /**
     * A subcategory with its total and its share of the parent category.
     */
    data class Subcategory(
        val subcategory: pw.mivorio.myincome.data.entities.Subcategory,
        val totalAmount: BigDecimal,
        val settings: Settings,
        val amountPercentage: BigDecimal
    )
}
