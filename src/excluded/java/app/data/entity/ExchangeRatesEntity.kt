package app.data.entity

import java.math.BigDecimal
import java.time.LocalDate

/**
 * Map lookups need an exact currency code key; BigDecimal rates compare with scale.
 */
data class ExchangeRatesEntity(
    val baseCurrencyCode: String,
    val dateUpdated: LocalDate,
    val rates: Map<String, BigDecimal>
)
