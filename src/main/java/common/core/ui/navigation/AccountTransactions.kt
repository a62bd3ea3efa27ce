package common.core.ui.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import pw.mivorio.myincome.R

/** Account details to the transactions list filtered by account (-1: no category filter). */
data class AccountTransactions(val accountId: Int, val categoryId: Int) : NavDirections {
    override val actionId: Int get() = R.id.action_account_details_dialog_to_transactions_fragment
    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("accountId", accountId)
            putInt("categoryId", categoryId)
        }
}
