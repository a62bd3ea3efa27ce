/*
 * Holds one category's display data: the category, its amount as text, its percentage share and
 * the subcategory rows shown in its details sheet. Equality compares all four fields by value.
 */
package app.util2

import app.category.Category

public class CategoryDetails(
    public val category: Category,
    public val amount: String,
    public val percent: Float,
    public val subcategoriesDetails: List<SubcategoryDetails>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryDetails) return false

        if (!this.category.equals(other.category)) return false
        if (!this.amount.equals(other.amount)) return false
        if (!this.percent.equals(other.percent)) return false
        // List equality compares subcategory rows in order, using their own field-wise equals, so
        // the same rows in a different order are unequal.
        if (!this.subcategoriesDetails.equals(other.subcategoriesDetails)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.category.hashCode()
        result = (31 * result) + this.amount.hashCode()
        result = (31 * result) + this.percent.hashCode()
        result = (31 * result) + this.subcategoriesDetails.hashCode()
        return result
    }

    override fun toString(): String {
        return "CategoryDetails(category=$category, amount=$amount, percent=$percent, subcategoriesDetails=$subcategoriesDetails)"
    }
}
