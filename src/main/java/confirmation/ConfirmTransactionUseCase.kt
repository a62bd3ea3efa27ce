package confirmation

import app.repository.SourceStore
import app.transaction2.RegularTransactionRef
import app.transaction2.TransferTransactionRef
import usecase.TransactionUseCase

/** Confirms a stored transaction: a scheduled one becomes a real one and counts in the balances. */
class ConfirmTransactionUseCase(
    private val repository: SourceStore,
    private val transactionUseCase: TransactionUseCase,
) {
    /** True when the transaction with [transactionId] is stored and now unscheduled; false otherwise. */
    suspend fun confirm(transactionId: Int): Boolean {
        val stored = repository.getTransactionById(transactionId) ?: return false
        if (!stored.isScheduled) return true
        val confirmed = when (stored) {
            is RegularTransactionRef -> stored.copy(isScheduled = false)
            is TransferTransactionRef -> stored.copy(isScheduled = false)
        }
        return transactionUseCase.sync(confirmed)
    }
}
