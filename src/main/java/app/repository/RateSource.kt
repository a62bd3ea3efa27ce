package app.repository

import app.data.entity.ExchangeRatesEntity
import kotlinx.coroutines.flow.Flow

/** Where the Compose version reads its exchange rates: the stored table of one base currency. */
interface RateSource {
    /** The current exchange-rate table; emits again whenever the rates are refreshed. */
    fun exchangeRates(): Flow<ExchangeRatesEntity>
}
