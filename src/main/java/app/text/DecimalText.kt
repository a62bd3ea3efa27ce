package app.text

import java.math.BigDecimal

/** The number this text holds (surrounding spaces ignored), null when it holds none. */
fun String.parseDecimalOrNull(): BigDecimal? = trim().toBigDecimalOrNull()
