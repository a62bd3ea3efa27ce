package app.dispatch2

import java.math.BigDecimal

/** True above zero. */
val BigDecimal.isPositive: Boolean get() = signum() > 0

/** True below zero. */
val BigDecimal.isNegative: Boolean get() = signum() < 0
