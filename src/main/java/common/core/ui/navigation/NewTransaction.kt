package common.core.ui.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import pw.mivorio.myincome.R

/**
 * Directions to the transaction dialog, by [actionId] (account details' by default); -1 / null
 * mean none, and transactionId -1 opens a new transaction.
 */
open class NewTransaction(
    val transactionId: Int,
    val transactionType: String?,
    val accountId: Int,
    val categoryId: Int,
    override val actionId: Int = R.id.action_account_details_dialog_to_transaction_dialog,
) : NavDirections {
    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("transactionId", transactionId)
            putString("transactionType", transactionType)
            putInt("accountId", accountId)
            putInt("categoryId", categoryId)
        }
}
