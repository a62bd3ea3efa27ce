/*
 * Reads the account details dialog's single required argument from a navigation bundle, and fails
 * at once when it is absent.
 */
package common.core.ui.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of `account_details_dialog`: the account to show (required). */
data class AccountDetailsDialogArgs(val accountId: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountDetailsDialogArgs {
            bundle.classLoader = AccountDetailsDialogArgs::class.java.classLoader
            // getInt gives 0 for a missing key, which would pass for a real account id.
            require(bundle.containsKey("accountId")) { "Required argument \"accountId\" is missing" }
            return AccountDetailsDialogArgs(bundle.getInt("accountId"))
        }
    }
}
