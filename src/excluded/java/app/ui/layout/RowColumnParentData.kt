/*
 * Holds a child's weight, fill flag and cross-axis alignment for row and column layouts, and
 * compares by value over all three fields.
 */
package app.ui.layout

import o2.u_2

class RowColumnParentData {
    var weight: Float = 0.0f
    var fill: Boolean = true
    var crossAxisAlignment: DividerKt? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RowColumnParentData) return false
        // Float.compareTo treats NaN weights as equal and 0.0 and -0.0 as different, unlike ==.
        if (this.weight.compareTo(other.weight) != 0) return false
        if (this.fill != other.fill) return false
        if (this.crossAxisAlignment != other.crossAxisAlignment) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.weight.hashCode()
        result = u_2.e(result * 31, 31, this.fill)
        result = (result + (crossAxisAlignment?.hashCode() ?: 0)) * 31
        return result
    }

    override fun toString(): String {
        // flowLayoutData is always printed as null, since this class has no such field.
        return "RowColumnParentData(weight=${this.weight}, fill=${this.fill}, crossAxisAlignment=${this.crossAxisAlignment}, flowLayoutData=null)"
    }
}
