package app.ui2

/** What the currency-conversion dialog shows; [Loaded] once both amounts and the rate are known. */
sealed class ConversionUiState
