package app.transaction

import java.math.BigDecimal

/** Zero or below. */
internal val BigDecimal.isNonPositive: Boolean get() = signum() <= 0

/** Below zero. */
internal val BigDecimal.isNegative: Boolean get() = signum() < 0
