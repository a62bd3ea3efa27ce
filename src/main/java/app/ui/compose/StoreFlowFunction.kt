/*
 * Adapts a stream of stored settings into the settings screen's state: each value the source emits
 * becomes one Loaded, built field by field from its general and date sections. Nothing is cached,
 * so every collector collects the source again.
 */
package app.ui.compose

import app.settings.Loaded
import app.settings.LoadedSettings
import app.settings.model.Settings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The settings screen's values from each stored [Settings] of [source], as [Loaded]. */
class StoreFlowFunction(private val source: Flow<Settings>) : Flow<LoadedSettings> {
    override suspend fun collect(collector: FlowCollector<LoadedSettings>) {
        // Emitting inside the source's collect makes a slow collector hold back the next settings
        // value; showTransactionTime takes the time-tracking flag.
        source.collect { settings ->
            val general = settings.general
            collector.emit(
                Loaded(
                    appStartDestination = general.appStartDestination,
                    mainCurrency = general.mainCurrency,
                    currencyFormat = general.currencyFormat,
                    firstDayOfWeek = general.date.firstDayOfWeek,
                    firstDayOfMonth = general.date.firstDayOfMonth,
                    firstDayOfYear = general.date.firstDayOfYear,
                    defaultTransactionType = general.defaultTransactionType,
                    transactionsViewMode = general.transactionsViewMode,
                    showTransactionTime = general.transactionTimeTrackingEnabled,
                )
            )
        }
    }
}
