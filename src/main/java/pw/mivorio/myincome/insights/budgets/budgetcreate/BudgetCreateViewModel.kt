/*
 * Holds a budget form's state as internal MutableLiveData fields, each paired with a public
 * read-only LiveData, grouped into details, selections, dates, error and save state. The budget id
 * is read from the SavedStateHandle at construction, and -1 marks a new budget. A coroutine in
 * viewModelScope then passes this instance to loadInitialState. The summary and selectionCount
 * streams are derived from the selection fields, so the UI can observe them without keeping its
 * own counts.
 */
package pw.mivorio.myincome.insights.budgets.budgetcreate

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import pw.mivorio.myincome.billing.PurchasesProvider
import pw.mivorio.myincome.utils.CurrencyHelper
import pw.mivorio.myincome.data.dao.AccountDao
import pw.mivorio.myincome.data.dao.BudgetDao
import pw.mivorio.myincome.data.dao.CategoryDao
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.insights.budgets.budgetcreate.BudgetAccountsType as AccountType
import pw.mivorio.myincome.insights.budgets.budgetcreate.BudgetCategoriesType as CategoriesType
import pw.mivorio.myincome.insights.budgets.budgetcreate.BudgetPeriod as Period
import kotlinx.coroutines.launch
import pw.mivorio.myincome.data.model.Currency
import java.math.BigDecimal
import java.util.Date

class BudgetCreateViewModel(
        savedStateHandle: SavedStateHandle,
        internal val budgetDao: BudgetDao,
        internal val accountDao: AccountDao,
        internal val categoryDao: CategoryDao,
        val currencyHelper: CurrencyHelper,
        purchases: PurchasesProvider
) : ViewModel() {
    /**
     * Mutable, but isNewBudget is fixed from its first value and does not follow later changes.
     */
    var budgetId: Int
    val isNewBudget: Boolean

    init {
        purchases.premium.asLiveData()

        // The handle must contain "budgetId"; if it is missing, the !! throws a
        // NullPointerException and construction fails.
        budgetId = savedStateHandle.get<Int>("budgetId")!!
        isNewBudget = budgetId == -1
    }

    /**
     * Details section.
     */
    internal val mutableName = MutableLiveData<String>()
    val name: LiveData<String> = mutableName
    internal val mutableAmount = MutableLiveData<BigDecimal>()
    val amount: LiveData<BigDecimal> = mutableAmount
    internal val mutableCurrency = MutableLiveData<Currency>()
    val currency: LiveData<Currency> = mutableCurrency
    internal val mutableIconAndColor = MutableLiveData<kotlin.Pair<String, String>>()
    val iconAndColor: LiveData<kotlin.Pair<String, String>> = mutableIconAndColor

    /** Selections section. */
    internal val mutableAccountType = MutableLiveData<AccountType>()
    val accountType: LiveData<AccountType> = mutableAccountType
    internal val mutableAccounts = MutableLiveData<List<Account>>()
    val accounts: LiveData<List<Account>> = mutableAccounts
    internal val mutableCategoriesType = MutableLiveData<CategoriesType>()
    val categoriesType: LiveData<CategoriesType> = mutableCategoriesType
    internal val mutableCategories = MutableLiveData<List<Category>>()
    val categories: LiveData<List<Category>> = mutableCategories
    internal val mutableSubcategories = MutableLiveData<List<Subcategory>>()
    val subcategories: LiveData<List<Subcategory>> = mutableSubcategories

    /** Dates and repetition section. */
    internal val mutablePeriod = MutableLiveData<Period>()
    val period: LiveData<Period> = mutablePeriod
    internal val mutableStartDate = MutableLiveData<Date>()
    val startDate: LiveData<Date> = mutableStartDate
    internal val mutableEndDate = MutableLiveData<Date>()
    val endDate: LiveData<Date> = mutableEndDate
    internal val mutableCarryOver = MutableLiveData<Boolean>()
    val carryOver: LiveData<Boolean> = mutableCarryOver
    internal val mutableError = MutableLiveData<BudgetCreateError>()
    val error: LiveData<BudgetCreateError> = mutableError

    /** Save budget section. */
    internal val mutableSaved = MutableLiveData<Boolean>()
    val saved: LiveData<Boolean> = mutableSaved

    /**
     * Each emission is a pair of account type and account list, which AccountLabelMapper turns
     * into the label shown for the account selection.
     */
    val summary: LiveData<String?> = CombinedLiveData(accountType, accounts).map(AccountLabelMapper()::apply)

    /**
     * switchMap re-subscribes whenever categoriesType changes, so the count always follows the
     * list that matches the chosen type and drops the previous source.
     */
    val selectionCount: LiveData<Int> = categoriesType.switchMap(CategoriesCountMapper()::apply)

    /**
     * Kotlin runs initializers in declaration order, so this block comes after every LiveData
     * field above exists. loadInitialState therefore receives a fully built instance.
     */
    init {
        viewModelScope.launch {
            loadInitialState(this@BudgetCreateViewModel)
        }
    }

    /**
     * Setting value must happen on the main thread, and the change makes selectionCount switch its
     * source.
     */
    fun selectCategoriesType(newCategoriesType: CategoriesType) {
        mutableCategoriesType.value = newCategoriesType
    }

    private class AccountLabelMapper :
        Function<kotlin.Pair<AccountType?, List<Account>?>, String?> {
        override fun apply(input: kotlin.Pair<AccountType?, List<Account>?>): String? {
            val label: String?
            val (accountType, accounts) = input

            // The branches work like this: CUSTOM with three accounts gives "3", CUSTOM with a
            // null list gives null, and a null type gives null.
            label = when (accountType) {
                AccountType.ALL -> "All accounts"
                AccountType.CUSTOM -> accounts?.size?.toString()
                null -> null
            }

            return label
        }
    }

    /**
     * Declared inner so it can read the enclosing mutableCategories and mutableSubcategories. Any
     * input other than the two list types, including null, yields a fresh LiveData fixed at 0.
     */
    private inner class CategoriesCountMapper : Function<CategoriesType?, LiveData<Int>> {
        override fun apply(input: CategoriesType?): LiveData<Int> {
            return when (input) {
                CategoriesType.CATEGORIES -> mutableCategories.map { it.size }
                CategoriesType.SUBCATEGORIES -> mutableSubcategories.map { it.size }
                else -> MutableLiveData(0)
            }
        }
    }
}
