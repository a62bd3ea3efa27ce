package common.core.ui.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import pw.mivorio.myincome.R

/** Account details to the transaction dialog; -1 / null mean none. */
data class NewTransaction(
    val transactionId: Int,
    val transactionType: String?,
    val accountId: Int,
    val categoryId: Int,
) : NavDirections {
    override val actionId: Int get() = R.id.action_account_details_dialog_to_transaction_dialog
    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("transactionId", transactionId)
            putString("transactionType", transactionType)
            putInt("accountId", accountId)
            putInt("categoryId", categoryId)
        }
}
