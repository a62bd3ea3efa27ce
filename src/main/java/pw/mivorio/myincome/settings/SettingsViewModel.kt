package pw.mivorio.myincome.settings

import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import pw.mivorio.myincome.billing.BillingRepository
import pw.mivorio.myincome.billing.PurchasesProvider
import pw.mivorio.myincome.utils.CurrencyHelper
import pw.mivorio.myincome.data.dao.AccountDao
import pw.mivorio.myincome.data.dao.BudgetDao
import pw.mivorio.myincome.data.dao.TransactionDao
import pw.mivorio.myincome.prefs.PrefsHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import pw.mivorio.myincome.data.model.Currency

/**
 * [SettingsFragment] view model for handling the application settings.
 *
 * @param prefsHelper [PrefsHelper] class which handles the [SharedPreferences].
 * @param currencyHelper [CurrencyHelper] instance for handling application's currencies.
 * @param accountDao [AccountDao] instance to manage Accounts data.
 * @param budgetDao [BudgetDao] instance to interact with budgets data.
 * @param transactionsDao [TransactionDao] dao to do actions on the transactions.
 * @param purchases [BillingRepository] used to check for the premium state of the app.
 */
class SettingsViewModel(
        private val prefsHelper: PrefsHelper,
        private val currencyHelper: CurrencyHelper,
        private val accountDao: AccountDao,
        private val budgetDao: BudgetDao,
        private val transactionsDao: TransactionDao,
        purchases: BillingRepository,
) : ViewModel() {


    /**
     * Stores information about the app premium state.
     */
    val premiumState: LiveData<Boolean> =
            (purchases as PurchasesProvider).getPremiumState().asLiveData()


    /**
     * State flow used internally to communicate quick changes to [lockAppState].
     */
    private val lockAppFlow: MutableStateFlow<Boolean> =
            MutableStateFlow(prefsHelper.isAppLockEnabled())


    /**
     * Stores the app lock state.
     */
    val lockAppState: LiveData<Boolean> = lockAppFlow.asLiveData()


    /**
     * State flow used internally to communicate quick changes to [prefsLockState].
     */
    private val prefsLockFlow: MutableStateFlow<Boolean> =
            MutableStateFlow(prefsHelper.isPrefsLockEnabled())


    /**
     * Stores the state read from [PrefsHelper.isPrefsLockEnabled].
     */
    val prefsLockState: LiveData<Boolean> = prefsLockFlow.asLiveData()


    /**
     * State flow used internally to communicate quick changes to [currencyState].
     */
    private val currencyFlow: MutableStateFlow<Currency> =
            MutableStateFlow(currencyHelper.getMainCurrency())


   /**
    * Stores information about the [Currency].
    */
    val currencyState: LiveData<Currency> = currencyFlow.asLiveData()


    /**
     * Stores whether the app lock is enabled and updates [lockAppState].
     *
     * @param state `true` to enable the app lock, `false` otherwise.
     */
    fun setAppLockEnabled(state: Boolean) {
        // The core-ktx edit() applies the change with apply() by default, so the disk write is
        // asynchronous. lockAppFlow is updated right after without waiting for it, and StateFlow
        // emits nothing when the value is unchanged.
        prefsHelper.preferences.edit() {
            // Stored as a boolean, where true means the app lock is enabled.
            putBoolean("lock_app_preference", state)
        }

        // update the state now
        lockAppFlow.value = state
    }


    /**
     * Changes the main [Currency] of the accounts, budgets and preferences.
     *
     * @param newCurrency new main [Currency].
     */
    fun changeFreeMainCurrency(newCurrency: Currency) {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared. The steps run
        // in sequence: accounts and budgets change first, then the preference, and only then does
        // currencyFlow notify observers.
        viewModelScope.launch {

            // update all accounts and budgets to the new currency
            accountDao.changeCurrency(newCurrency)
            // Budgets follow accounts; this method leaves transactions untouched.
            budgetDao.changeCurrency(newCurrency)

            // now change the value of shared preferences
            prefsHelper.setMainCurrencyCode(newCurrency.code)

            // update the value in the state flow
            currencyFlow.value = newCurrency
        }
    }
}
