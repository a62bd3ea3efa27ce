/*
 * Navigation from the account details dialog to the account form, with the account id in the
 * argument bundle.
 */
package common.core.ui.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import pw.mivorio.myincome.R

/** Account details to the account form, editing [accountId]. */
data class EditAccount(val accountId: Int) : NavDirections {
    override val actionId: Int get() = R.id.action_account_details_dialog_to_account_create_fragment
    /**
     * A new bundle is built on each read.
     */
    override val arguments: Bundle get() = Bundle().apply { putInt("accountId", accountId) }
}
