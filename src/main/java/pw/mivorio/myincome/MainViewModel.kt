/*
 * Passes the preferences helper and billing repository from its constructor to MainActivity.
 */
package pw.mivorio.myincome

import androidx.lifecycle.ViewModel
import pw.mivorio.myincome.billing.BillingRepository
import pw.mivorio.myincome.prefs.PrefsHelper

class MainViewModel(
    val prefsHelper: PrefsHelper,
    val billingRepo: BillingRepository,
) : ViewModel()
