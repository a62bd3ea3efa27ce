package pw.mivorio.myincome.insights.budgets.budgetcreate

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.core.common.CombinedLiveData
import app.core.common.billing.PurchasesProvider
import app.core.common.currency.CurrencyHelper
import app.core.common.storage.dao.AccountDao
import app.core.common.storage.dao.BudgetDao
import app.core.common.storage.dao.CategoryDao
import app.core.common.storage.entity.Account2
import app.core.common.storage.entity.Category
import app.core.common.storage.entity.Subcategory
import app.core.common.ui.budget.create.AccountType
import app.core.common.ui.budget.create.CategoriesType
import app.core.common.ui.budget.create.Period
import app.core.common.ui.budget.create.Reminder
import kotlinx.coroutines.launch
import pw.mivorio.myincome.data.model.Currency
import java.math.BigDecimal
import java.util.Date

class BudgetCreateViewModel(
        savedStateHandle: SavedStateHandle,
        private val budgetDao: BudgetDao,
        private val accountDao: AccountDao,
        private val categoryDao: CategoryDao,
        val currencyHelper: CurrencyHelper,
        purchases: PurchasesProvider
) : ViewModel() {
    var budgetId: Int
    val isNewBudget: Boolean

    init {
        purchases.premium.asLiveData()

        // The caller must always put "budgetId" in the saved state, or this throws. The value -1
        // marks a budget that does not exist yet.
        budgetId = savedStateHandle.get<Int>("budgetId")!!
        isNewBudget = budgetId == -1
    }

    /**
     * Details section.
     */
    private val mutableName = MutableLiveData<String>()
    /**
     * Each field is exposed read-only, so only this class changes its value.
     */
    val name: LiveData<String> = mutableName
    private val mutableAmount = MutableLiveData<BigDecimal>()
    val amount: LiveData<BigDecimal> = mutableAmount
    private val mutableCurrency = MutableLiveData<Currency>()
    val currency: LiveData<Currency> = mutableCurrency
    private val mutableLabelPair = MutableLiveData<kotlin.Pair<String, String>>()
    val labelPair: LiveData<kotlin.Pair<String, String>> = mutableLabelPair

    /** Selections section. */
    private val mutableAccountType = MutableLiveData<AccountType>()
    val accountType: LiveData<AccountType> = mutableAccountType
    private val mutableAccounts = MutableLiveData<List<Account2>>()
    val accounts: LiveData<List<Account2>> = mutableAccounts
    private val mutableCategoriesType = MutableLiveData<CategoriesType>()
    val categoriesType: LiveData<CategoriesType> = mutableCategoriesType
    private val mutableCategories = MutableLiveData<List<Category>>()
    val categories: LiveData<List<Category>> = mutableCategories
    private val mutableSubcategories = MutableLiveData<List<Subcategory>>()
    val subcategories: LiveData<List<Subcategory>> = mutableSubcategories

    /** Dates and repetition section. */
    private val mutablePeriod = MutableLiveData<Period>()
    val period: LiveData<Period> = mutablePeriod
    private val mutableStartDate = MutableLiveData<Date>()
    val startDate: LiveData<Date> = mutableStartDate
    private val mutableEndDate = MutableLiveData<Date>()
    val endDate: LiveData<Date> = mutableEndDate
    private val mutableIsEnabled = MutableLiveData<Boolean>()
    val isEnabled: LiveData<Boolean> = mutableIsEnabled
    private val mutableReminder = MutableLiveData<Reminder>()
    val reminder: LiveData<Reminder> = mutableReminder

    /** Save budget section. */
    private val mutableCanSave = MutableLiveData<Boolean>()
    val canSave: LiveData<Boolean> = mutableCanSave

    val summary: LiveData<String?> = Transformations.map(CombinedLiveData(accountType, accounts), AccountLabelMapper())

    /**
     * Each type change swaps the source list, so the count tracks only the list that is currently
     * chosen.
     */
    val selectionCount: LiveData<Int> = Transformations.switchMap(categoriesType, CategoriesCountMapper())

    /**
     * This runs after every LiveData field above is set, because init blocks and property
     * initializers run in declaration order.
     */
    init {
        viewModelScope.launch {
            loadInitialState(this@BudgetCreateViewModel)
        }
    }

    /**
     * This is the only writer of the categories type, and it drives selectionCount.
     */
    fun selectCategoriesType(newCategoriesType: CategoriesType) {
        mutableCategoriesType.value = newCategoriesType
    }

    private class AccountLabelMapper :
        Function<kotlin.Pair<AccountType?, List<Account2>?>, String?> {
        override fun apply(input: kotlin.Pair<AccountType?, List<Account2>?>): String? {
            val label: String?
            val (accountType, accounts) = input

            label = when (accountType) {
                AccountType.All -> "All accounts"
                // The summary is the number of chosen accounts, for example "3" for three
                // accounts.
                AccountType.Custom -> accounts?.size.toString()
                // No type chosen yet gives a null summary.
                null -> null
            }

            return label
        }
    }

    /**
     * This is an inner class so it can read the category and subcategory lists of this view model.
     */
    private inner class CategoriesCountMapper : Function<CategoriesType?, LiveData<Int>> {
        override fun apply(input: CategoriesType?): LiveData<Int> {
            return when (input) {
                // Nothing is emitted until the list has a value. After that, each new list emits
                // its size.
                CategoriesType.Categories -> Transformations.map(mutableCategories) { it.size }
                CategoriesType.Subcategories -> Transformations.map(mutableSubcategories) { it.size }
                else -> MutableLiveData(0)
            }
        }
    }
}
