package pw.mivorio.myincome.transactions

import android.os.Bundle
import androidx.navigation.NavDirections
import pw.mivorio.myincome.R

/** Transactions list to the transaction dialog; transactionId -1 opens a new transaction. */
data class TransactionFilter(
    val transactionId: Int,
    val transactionType: String?,
    val accountId: Int,
    val categoryId: Int,
) : NavDirections {
    override val actionId: Int get() = R.id.action_transactions_fragment_to_transaction_dialog
    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("transactionId", transactionId)
            putString("transactionType", transactionType)
            putInt("accountId", accountId)
            putInt("categoryId", categoryId)
        }
}
