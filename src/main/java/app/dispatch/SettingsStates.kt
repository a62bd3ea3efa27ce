package app.dispatch

/** What the settings screen shows: its loaded settings ([LoadedState]). */
sealed class ViewState

/** Whether a change of the main currency is running ([ConversionInProgress]) or not. */
sealed interface ConversionState

data object ConversionIdle : ConversionState

/** The message a main-currency change leaves for the screen: its success or why it failed. */
sealed class ConversionOutcome

/** The exchange rates for the conversion could not be fetched. */
data object ConversionRatesFailed : ConversionOutcome()

/** The chosen currency has no exchange rate. */
data object ConversionCurrencyInvalid : ConversionOutcome()

/** The conversion failed for another reason. */
data object ConversionFailed : ConversionOutcome()
