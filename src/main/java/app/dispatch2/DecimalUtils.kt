package app.dispatch2

import java.math.BigDecimal
import java.math.MathContext

/** Checks on amounts typed or computed as BigDecimal. */
object DecimalUtils {
    /** True when [value] has no fractional part (2, 2.0 and 2.00 are whole; 2.5 is not). */
    fun isWholeNumber(value: BigDecimal): Boolean = value.signum() == 0 || value.stripTrailingZeros().scale() <= 0

    /** The number of digits after the decimal point as written (2.50 has 2). */
    fun scaleOf(value: BigDecimal): Int = value.scale()

    /** True when [value] is below zero. */
    fun isNegative(value: BigDecimal): Boolean = value.signum() < 0

    /** True when [value] is above zero. */
    fun isPositive(value: BigDecimal): Boolean = value.signum() > 0

    /** [part] as a percentage of [whole] (25 of 200 is 12.5); [whole] must not be zero. */
    fun percentageOf(part: BigDecimal, whole: BigDecimal): Float =
        part.divide(whole, MathContext.DECIMAL64).toFloat() * 100f

    /** True when [value] is zero at any scale (0 and 0.00 alike). */
    fun isZero(value: BigDecimal): Boolean = value.signum() == 0
}
