package app.purchase

/** What the purchase screen shows: nothing yet, loading, an error, or the loaded offers. */
sealed class PurchaseState

internal data object InitialState : PurchaseState()

internal data object Loading : PurchaseState()

internal data class Error(val message: String) : PurchaseState()
