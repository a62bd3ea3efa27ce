package util

import java.math.BigDecimal

/** An entered amount that can't be stored: zero or negative (amounts are entered as positive). */
fun isInvalid(amount: BigDecimal): Boolean = amount.signum() <= 0
