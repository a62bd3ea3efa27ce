package app.util

import java.math.BigDecimal

/** The sign of this amount: -1, 0 or 1 (zero at any scale is 0). */
fun BigDecimal.signOf(): Int = signum()
