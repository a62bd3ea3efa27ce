/*
 * Purchase screen state once offers have arrived, with flags and an optional message.
 */
package app.purchase

internal data class LoadedState(
    val isPurchasesLoading: Boolean,
    val isPurchaseProcessing: Boolean,
    val purchaseOffers: List<PurchaseOffer>,
    val message: BackupSettings?
) : PurchaseState()
