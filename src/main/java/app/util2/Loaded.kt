/*
 * Category state the screen renders once data is ready. It holds the type to show first, the
 * income and expense totals as text, and a separate detail list for each type, from which the
 * content picks by the selected type. Equality and hash cover all five fields.
 */
package app.util2

import app.category.CategoryType

public class Loaded(
    public val type: CategoryType,
    public val totalIncome: String,
    public val totalExpenses: String,
    public val incomeCategoriesDetails: List<CategoryDetails>,
    public val expensesCategoriesDetails: List<CategoryDetails>,
) : CategoriesState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Loaded) return false

        if (!this.type.equals(other.type)) return false
        if (!this.totalIncome.equals(other.totalIncome)) return false
        if (!this.totalExpenses.equals(other.totalExpenses)) return false
        if (!this.incomeCategoriesDetails.equals(other.incomeCategoriesDetails)) return false
        if (!this.expensesCategoriesDetails.equals(other.expensesCategoriesDetails)) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running hash by 31 and adds the next field's hash. With hashes
        // 1 and 2 for type and totalIncome, the second step gives 31 × 1 + 2 = 33.
        var result = this.type.hashCode()
        result = (31 * result) + this.totalIncome.hashCode()
        result = (31 * result) + this.totalExpenses.hashCode()
        result = (31 * result) + this.incomeCategoriesDetails.hashCode()
        result = (31 * result) + this.expensesCategoriesDetails.hashCode()
        return result
    }

    override fun toString(): String {
        return "Loaded(type=$type, totalIncome=$totalIncome, totalExpenses=$totalExpenses, incomeCategoriesDetails=$incomeCategoriesDetails, expensesCategoriesDetails=$expensesCategoriesDetails)"
    }
}
