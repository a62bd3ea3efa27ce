/*
 * Reads each advanced setting from PrefsHelper once, when the view model is created, holds it in a
 * MutableStateFlow and exposes it as read-only LiveData. Each LiveData made with asLiveData
 * delivers the flow's current value to its observers while they are active.
 */
package pw.mivorio.myincome.settings.advanced

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import pw.mivorio.myincome.utils.date.DateHelper
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.prefs.PrefsHelper
import pw.mivorio.myincome.prefs.model.Settings
import app.income.common.settings.advanced.StartScreen

class AdvancedViewModel(
    private val prefs: PrefsHelper,
    private val dateHelper: DateHelper
) : ViewModel() {

    /**
     * The flow's type follows the return type of observeSettings, which matches the Settings
     * LiveData below.
     */
    private val mutableSettings = MutableStateFlow(prefs.observeSettings())

    val settings: LiveData<Settings> = mutableSettings.asLiveData()

    private val mutableTransactionType = MutableStateFlow(prefs.observeTransactionType())

    val transactionType: LiveData<TransactionType> = mutableTransactionType.asLiveData()

    private val mutableStartScreen = MutableStateFlow(prefs.observeStartScreen())

    val startScreen: LiveData<StartScreen> = mutableStartScreen.asLiveData()

    private val mutableFirstWeekDay = MutableStateFlow(prefs.observeFirstWeekDay())

    val firstWeekDay: LiveData<String> = mutableFirstWeekDay.asLiveData()

    private val mutableAmountFormat = MutableStateFlow(prefs.observeAmountFormat())

    /**
     * Also typed Settings, like settings, because the result of observeAmountFormat is stored as
     * is.
     */
    val amountFormat: LiveData<Settings> = mutableAmountFormat.asLiveData()

    /**
     * Defaults to false when the key is absent.
     */
    private val mutableQuickTransactionBalance =
        MutableStateFlow(prefs.sharedPreferences.getBoolean("quick_transaction_balance", false))

    val quickTransactionBalance: LiveData<Boolean> = mutableQuickTransactionBalance.asLiveData()
}
