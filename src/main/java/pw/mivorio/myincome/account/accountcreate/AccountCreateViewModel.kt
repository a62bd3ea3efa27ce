/*
 * Holds the state of an account edit screen, with one mutable flow per field, and exposes it to
 * the UI as LiveData. Init fills those flows either from the stored account or from defaults for a
 * new one. Nullable fields go through small wrapper flows that drop null, so observers see nothing
 * until a value is set. The converted balance is recomputed from the exchange rate and the typed
 * balance text. Saving and deleting go through the account DAO and then post a saved event.
 */
package pw.mivorio.myincome.account.accountcreate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pw.mivorio.myincome.billing.BillingRepository
import pw.mivorio.myincome.billing.PurchasesProvider
import pw.mivorio.myincome.utils.CurrencyHelper
import pw.mivorio.myincome.data.dao.AccountDao
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.data.model.Currency

class AccountCreateViewModel constructor(
  savedStateHandle: SavedStateHandle,
  private val accountDao: AccountDao,
  internal val currencyHelper: CurrencyHelper,
  purchases: PurchasesProvider
) : ViewModel() {

  /**
   * The !! throws if the saved state has no "accountId" entry; -1 marks a new account.
   */
  private val accountId: Int = savedStateHandle.get<Int>("accountId")!!
  /**
   * Decides whether saving inserts or updates, whether delete does anything, and whether a
   * transaction count is queried.
   */
  private val isNewAccount = accountId == -1

  private val nameInput = MutableStateFlow("")
  val iconInput: MutableStateFlow<Pair<String, String>?> = MutableStateFlow(null)
  private val amountInput = MutableStateFlow<BigDecimal?>(null)
  internal val currencyInput: MutableStateFlow<Currency?> = MutableStateFlow(null)
  internal val exchangeRateInput = MutableStateFlow(BigDecimal.ONE)
  private val annualReturnInput: MutableStateFlow<BigDecimal?> = MutableStateFlow(null)
  private val isDefaultInput = MutableStateFlow<Boolean?>(null)
  private val isArchivedInput = MutableStateFlow<Boolean?>(null)
  private val includeBalanceInput = MutableStateFlow<Boolean?>(null)
  private val positionInput: MutableStateFlow<Int?> = MutableStateFlow(null)

  val nameText = nameInput.asLiveData()
  val amountText = AmountTextFlow(amountInput).asLiveData()
  /**
   * Each non-null currency starts AccountCurrencySideEffect on IO in viewModelScope without
   * waiting for it, so the LiveData emits at once.
   */
  val currencyLive = CurrencyFlow(currencyInput).onEach { currency ->
    viewModelScope.launch(Dispatchers.IO) {
      AccountCurrencySideEffect(this@AccountCreateViewModel, currency)
    }
  }.asLiveData()
  /**
   * The cast needs the provider to be a BillingRepository; any other implementation throws when
   * the view model is built.
   */
  val isPremium = (purchases as BillingRepository).premiumStatus().asLiveData(viewModelScope.coroutineContext + Dispatchers.IO)
  val balanceInput = MutableStateFlow("")

  // Balance converted into the main currency, shown only when the account uses another currency
  val balanceInMainCurrency = combine(exchangeRateInput, balanceInput) { exchangeRate, balance ->
    val mainCurrency = currencyHelper.getDefaultCurrency()
    // The currency is read as the current value rather than combined, so changing only the
    // currency does not recompute this text until the rate or balance changes.
    val currency = currencyInput.value
    if (currency != null && mainCurrency.code != currency.code) {
      try {
        val symbol = mainCurrency.symbol
        // Empty or non-numeric text, including the initial "", throws NumberFormatException, which
        // the catch below turns into null.
        var decimal = BigDecimal(balance)
        // Balance "100" at rate 4 gives 25.00, so the text is the main symbol then "25.00 @ 4.00".
        // A rate of exactly 1 keeps the balance at its typed scale. A zero or negative rate shows
        // 0.
        decimal = when {
          exchangeRate.compareTo(BigDecimal.ONE) == 0 -> decimal
          exchangeRate.compareTo(BigDecimal.ZERO) == 0 -> BigDecimal.ZERO
          exchangeRate.compareTo(BigDecimal.ZERO) == -1 -> BigDecimal.ZERO
          else -> decimal.divide(exchangeRate, 2, RoundingMode.HALF_UP)
        }
        // The rate is always shown with two decimals, rounded half-up, so 0.125 shows as 0.13.
        val rate = exchangeRate.setScale(2, RoundingMode.HALF_UP).toPlainString()
        "$symbol${decimal.toPlainString()} @ $rate"
      } catch (e: NumberFormatException) {
        // Logs the raw text to Crashlytics instead of failing, then hides the converted line.
        FirebaseCrashlytics.getInstance().log("AccountCreateViewModel invalid balance: $balance")
        null
      }
    } else {
      null
    }
  }.asLiveData()
  val annualReturnText = AnnualReturnTextFlow(annualReturnInput).asLiveData()
  val iconLive = IconFlow(iconInput).asLiveData()
  val isArchivedLive = FlagFlow(isArchivedInput).asLiveData()
  val includeBalanceLive = SecondFlagFlow(includeBalanceInput).asLiveData()

  val inputError = MutableLiveData<AccountCreateError>()

  /**
   * Set to true after a successful save or delete.
   */
  private val mutableSavedEvent = MutableLiveData<Boolean>()
  val savedEvent: LiveData<Boolean> = mutableSavedEvent

  val selectedCurrency: StateFlow<Currency?> = currencyInput
  val exchangeRate: StateFlow<BigDecimal> = exchangeRateInput
  val isDefaultAccount: StateFlow<Boolean?> = isDefaultInput
  val position: StateFlow<Int?> = positionInput
  val annualReturn = annualReturnInput
  internal val mainCurrency: Currency get() = currencyHelper.getDefaultCurrency()

  /**
   * A new account is inserted and an existing one is updated under its own id.
   */
  suspend fun saveAccount(account: Account) {
    // An update takes its id from this screen's accountId, so any id in the passed account is
    // replaced.
    if (isNewAccount) accountDao.insert(account) else accountDao.update(account.copy(id = accountId))
    // postValue is used because this suspend function may resume off the main thread.
    mutableSavedEvent.postValue(true)
  }

  suspend fun deleteAccount() {
    // A new account has no stored row, so this returns without posting the saved event.
    if (isNewAccount) return
    // Loads the account first, because the DAO delete takes the entity and not the id.
    accountDao.delete(accountDao.getAccount(accountId))
    mutableSavedEvent.postValue(true)
  }

  suspend fun getAccountTransactionsCount(): Int? =
    if (isNewAccount) null else accountDao.getTransactionsCount(accountId)

  /**
   * Runs in viewModelScope, so until it finishes the fields hold their initial nulls and defaults.
   * An existing account copies every stored field. A new one gets the default currency, a fixed
   * icon and color, not archived, not default, included in balance, and the next order index, or 1
   * when the DAO returns null. Amount and annual return stay null, so their text flows emit
   * nothing.
   */
  init {
    viewModelScope.launch {
      if (!isNewAccount) {
        val account = accountDao.getAccount(accountId)
        nameInput.value = account.name
        iconInput.value = Pair(account.icon, account.color)
        amountInput.value = account.balance
        currencyInput.value = account.currency
        exchangeRateInput.value = account.exchangeRate
        annualReturnInput.value = account.annualReturn
        isDefaultInput.value = account.isPrimary
        isArchivedInput.value = account.isArchived
        includeBalanceInput.value = account.includeBalance
        positionInput.value = account.orderIndex
      } else {
        currencyInput.value = currencyHelper.getDefaultCurrency()
        iconInput.value = Pair("ic_account_2", "#3949ab")
        isArchivedInput.value = false
        isDefaultInput.value = false
        includeBalanceInput.value = true
        positionInput.value = accountDao.getNextOrderIndex() ?: 1
      }
    }
  }
}
