package app.money

import app.model.AmountSign
import java.math.BigDecimal

/** An amount as a screen shows it: its formatted text ([amount]) and its [sign]. */
data class Money2(
    val amount: String,
    val sign: AmountSign,
) {
    /** [value] shown as [formatted]; the sign follows [value]. */
    constructor(value: BigDecimal, formatted: String) : this(formatted, AmountSign.of(value))
}
