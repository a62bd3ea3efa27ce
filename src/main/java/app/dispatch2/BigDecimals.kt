package app.dispatch2

import java.math.BigDecimal

/** True for zero at any scale (0, 0.0, 0.00). */
fun BigDecimal.isZero(): Boolean = signum() == 0

/** True above zero. */
val BigDecimal.isPositive: Boolean get() = signum() > 0

/** True below zero. */
val BigDecimal.isNegative: Boolean get() = signum() < 0
