/*
 * Exposes the account list as LiveData by wrapping each account from the DAO's flow in an
 * AccountItem with the base currency read from preferences.
 */
package pw.mivorio.myincome.dashboard.tabs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import pw.mivorio.myincome.data.dao.AccountDao
import pw.mivorio.myincome.prefs.PrefsHelper
import income.app.core.ui.accounts.AccountItem
import kotlinx.coroutines.flow.map

class AccountsTabViewModel(private val accountDao: AccountDao, val prefsHelper: PrefsHelper): ViewModel() {
    val accountItems = accountDao.accounts().map { accounts -> accounts.map { AccountItem(it, prefsHelper.baseCurrency()) } }.asLiveData()
}
