package app.model

import java.math.BigDecimal

/** Whether an amount is shown as positive, negative or neither (zero). */
enum class AmountSign {
    POSITIVE,
    NEGATIVE,
    NEUTRAL;

    companion object {
        /** The sign of [value]: zero at any scale is NEUTRAL. */
        fun of(value: BigDecimal): AmountSign = when (value.signum()) {
            -1 -> NEGATIVE
            0 -> NEUTRAL
            else -> POSITIVE
        }
    }
}
