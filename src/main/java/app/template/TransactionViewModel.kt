/*
 * Runs the state of a template edit form. formState starts null and is filled either by
 * initializeForm or by the TemplateLoadJob launched in init. categoriesState and
 * subcategoriesState run TemplateFormFlow on each non-null form value. Because they use
 * transformLatest, a newer value cancels work still running for the previous one. initJob loads
 * the settings once, and initializeForm waits on it. TransactionSaveJob reports through
 * resultState and savingState.
 */
package app.template

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.statesync.TopNoteSuggestions as TransactionPreferences
import app.repository.ItemMapper as AccountRepository
import app.repository.AccountSource as CategoryRepository
import app.repository.ItemTransformer as SettingsRepository
import app.dao.TemplateDao
import app.repository.CurrencyRepository as TransactionRepository
import app.template2.Template
import app.ui.SubcategoriesLoading
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class TransactionViewModel(
    savedStateHandle: SavedStateHandle,
    val transactionRepo: TransactionRepository,
    val templateDao: TemplateDao,
    val categoryRepo: CategoryRepository,
    val accountRepo: AccountRepository,
    val settingsRepo: SettingsRepository,
    val preferences: TransactionPreferences
) : ViewModel() {
    /**
     * A missing "templateId" entry leaves this null, and templateFlow then emits a single null.
     */
    val templateId: Int? = savedStateHandle["templateId"]
    val templateFlow: Flow<Template?> =
        if (templateId != null) templateDao.observeTemplate(templateId) else flowOf(null)
    /**
     * async starts this as soon as the view model is built, so the settings load runs ahead of the
     * first await.
     */
    val initJob = viewModelScope.async { StateCollector(this@TransactionViewModel)(this) }
    val formState = MutableStateFlow<TemplateInput?>(null)

    val resultState = MutableStateFlow<TemplateError?>(null)
    val savingState = MutableStateFlow(false)
    /**
     * While nobody collects, the value stays CategoriesLoading. Upstream work keeps running for
     * 5000 ms after the last subscriber leaves.
     */
    val categoriesState = formState.filterNotNull()
        .transformLatest { input -> TemplateFormFlow(this@TransactionViewModel, 3)(this, input) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), CategoriesLoading)

    /**
     * Property initializers and init blocks run in declaration order, so this launch happens
     * before subcategoriesState is assigned.
     */
    init {
        viewModelScope.launch { TemplateLoadJob(this@TransactionViewModel)(this) }
    }

    val subcategoriesState = formState.filterNotNull()
        .transformLatest { input -> TemplateFormFlow(this@TransactionViewModel, 4)(this, input) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), SubcategoriesLoading)

    // fills the form with the default account and the default transaction type from the settings
    suspend fun initializeForm() {
        // Without a primary account, the form starts with a null accountId.
        val accountId = categoryRepo.getPrimaryAccount()?.id
        formState.update {
            // This waits for the settings to load; the name and the remaining fields start empty
            // or null.
            TemplateInput("", initJob.await().general.defaultTransactionType, "", accountId, null, null, null, null)
        }
    }

    /**
     * This does nothing while formState is still null.
     */
    fun updateName(name: String) { formState.update { it?.copy(name = name) } }
}
