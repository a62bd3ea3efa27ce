/*
 * Holds the navigation arguments of the account form and reads them back from a Bundle.
 */
package pw.mivorio.myincome.account.accountcreate

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of `account_create_fragment`; -1 means a new account. */
data class AccountCreateFragmentArgs(val accountId: Int = -1) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AccountCreateFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read.
            bundle.classLoader = AccountCreateFragmentArgs::class.java.classLoader
            // A bundle without "accountId" yields -1, which opens the form for a new account.
            return AccountCreateFragmentArgs(bundle.getInt("accountId", -1))
        }
    }
}
