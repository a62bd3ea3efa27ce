/*
 * Describes one subcategory row in a category's details: name, icon style, amount text, percentage
 * share and subcategory id, compared and hashed by value.
 */
package app.util2

import app.model.IconStyle

public class SubcategoryDetails(
    public val name: String,
    public val iconStyle: IconStyle,
    public val amount: String,
    public val percent: Float,
    public val subcategoryId: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubcategoryDetails) return false

        if (!this.name.equals(other.name)) return false
        if (!this.iconStyle.equals(other.iconStyle)) return false
        if (!this.amount.equals(other.amount)) return false
        if (!this.percent.equals(other.percent)) return false
        // subcategoryId takes part in equality, so two rows with the same name, icon, amount and
        // percent but ids 3 and 4 are unequal.
        if (!this.subcategoryId.equals(other.subcategoryId)) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes exactly the fields that equals compares, so equal rows always get equal hashes.
        var result = this.name.hashCode()
        result = (31 * result) + this.iconStyle.hashCode()
        result = (31 * result) + this.amount.hashCode()
        result = (31 * result) + this.percent.hashCode()
        result = (31 * result) + this.subcategoryId.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubcategoryDetails(name=$name, iconStyle=$iconStyle, amount=$amount, percent=$percent, subcategoryId=$subcategoryId)"
    }
}
