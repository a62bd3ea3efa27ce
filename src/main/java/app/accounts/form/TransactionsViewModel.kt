/*
 * Backs the account form. The input, error and completion flows are combined with a live
 * transaction count, and BalanceCalculator turns each combination into a Loaded state. Starting
 * collection of uiState first runs refreshBalance. Until that sets an input, Loading is shown.
 */
package app.accounts.form

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountType
import app.accounts.AccountRepository
import app.accounts.AccountSaver
import app.repository.AccountSource
import app.repository.CurrencyRepository
import app.repository.SourceStore
import app.dao.TransactionRepository
import app.dispatch2.DecimalUtils
import app.ui.picker.defaultState
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class TransactionsViewModel(
    savedStateHandle: SavedStateHandle,
    private val account: AccountSource,
    transactions: SourceStore,
    val accountSaver: AccountSaver,
    val accountRepository: AccountRepository,
    currencyRepository: CurrencyRepository
) : ViewModel() {
    /**
     * Null means a new account, which gives isNew true and default input.
     */
    val accountId: Int? = savedStateHandle["accountId"]

    /**
     * Started at construction and awaited by both refreshBalance and the calculator, so settings
     * load once per view model.
     */
    val balanceJob = viewModelScope.async { LoadSettingsJob(currencyRepository).run() }

    val inputState = MutableStateFlow<InputState?>(null)
    val errorState = MutableStateFlow<FormError?>(null)
    val isTaskCompleteState = MutableStateFlow(false)

    // Number of transactions touching this account (from or to it), again whenever the table
    // changes.
    private val transactionCount = if (accountId != null) {
        (transactions as TransactionRepository).transactionDao.observeTransactionCountOf(accountId)
    } else flowOf(0)

    /**
     * filterNotNull holds back output until an input is set. After that, a change in any of the
     * four flows recomputes the state.
     */
    private val combined = combine(inputState.filterNotNull(), transactionCount, errorState, isTaskCompleteState) { input, count, error, complete ->
        BalanceCalculator(this).calculate(input, count, error, complete)
    }

    /**
     * The upstream stays active for 5000 ms after the last subscriber leaves, so a quick
     * resubscribe does not rerun refreshBalance.
     */
    val uiState = combined.onStart { BalanceRefresher(this@TransactionsViewModel).run() }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000), Loading
    )

    suspend fun refreshBalance() {
        val settings = balanceJob.await()
        if (accountId == null) {
            inputState.value = InputState(AccountType.REGULAR, "", null, defaultState, settings.general.mainCurrency, "", false, "", false)
        } else {
            val acc = account.getAccountById(accountId)
            // A missing account marks the task complete instead of filling the form. Otherwise the
            // balance is split into its absolute value and a debt flag, so -30 becomes "30" with
            // true.
            if (acc == null) isTaskCompleteState.update { true } else inputState.value = InputState(acc.type, acc.name, acc.details, acc.iconStyle, acc.currency, acc.balance.abs().toPlainString(), DecimalUtils.isNegative(acc.balance), acc.creditLimit.toPlainString(), acc.isArchived)
        }
    }
}
