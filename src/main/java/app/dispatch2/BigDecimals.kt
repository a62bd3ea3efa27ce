package app.dispatch2

import java.math.BigDecimal

/** True for zero at any scale (0, 0.0, 0.00). */
fun BigDecimal.isZero(): Boolean = signum() == 0

/** True above zero. */
fun BigDecimal.isPositive(): Boolean = signum() > 0

/** True below zero. */
fun BigDecimal.isNegative(): Boolean = signum() < 0
