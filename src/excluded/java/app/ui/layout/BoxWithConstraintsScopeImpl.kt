/*
 * Pairs a density with packed constraints for a constraint-aware box scope. It exposes the maximum
 * width converted through the density and compares by value over both fields.
 */
package app.ui.layout

class BoxWithConstraintsScopeImpl(
    val density: K0.b0_2,
    val constraints: Long
) : BoxWithConstraintsScope {

    /**
     * When h1.a_2.e reports true for the constraints, the value from h1.a_2.i is converted through
     * density.C0. Otherwise the width is infinite.
     */
    val maxWidth: Float
        get() = if (h1.a_2.e(this.constraints)) {
            this.density.C0(h1.a_2.i(this.constraints))
        } else {
            Float.POSITIVE_INFINITY
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoxWithConstraintsScopeImpl) return false
        if (this.density != other.density) return false
        // The constraints are compared through h1.a_2.c rather than a plain check.
        if (!h1.a_2.c(this.constraints, other.constraints)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.density.hashCode()
        result = result * 31 + this.constraints.hashCode()
        return result
    }

    override fun toString(): String {
        return "BoxWithConstraintsScopeImpl(density=${this.density}, constraints=${h1.a_2.l(this.constraints)})"
    }
}
