/*
 * Turns one array of combined inputs into a single Loaded state and emits it. Values are read by
 * fixed position and cast, so the producer must supply settings, input, accounts, categories,
 * subcategories, templates, error and completion flag in exactly that order. The account pair,
 * date navigation flags and formatted template rows are derived before the state is built.
 */
package app.transaction

import app.account.Account
import app.category.Category
import app.category.Subcategory
import app.currency.CurrencyDateBounds
import app.settings.model.Settings as SettingsModel
import app.template2.FullTemplate
import app.transaction2.TransactionType2 as TransactionType
import util.AppUtils
import util.formatCurrencyWith
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun TransactionFormViewModel.CalendarLoader(
    collector: FlowCollector<TransactionUiState>,
    values: Array<Any?>,
) {
    // A wrong order or type throws a ClassCastException here; only index 6, the error message, may
    // be null.
    val settings = values[0] as SettingsModel
    val input = values[1] as TransactionInput
    val accounts = values[2] as List<Account>
    val categories = values[3] as List<Category>
    val subcategories = values[4] as List<Subcategory>
    val templates = values[5] as List<FullTemplate>
    val errorMessage = values[6] as ErrorMessage?
    val isTaskComplete = values[7] as Boolean
    val general = settings.general
    val currency = general.mainCurrency
    var accountList: List<TransactionSource> = accounts.map { RegularTransactionSource(it) }
    when (input.transactionType) {
        TransactionType.INCOME -> {}

        TransactionType.EXPENSE -> {}
        // For transfers the list gains NoAccount as an extra choice, while income and expense
        // offer only the stored accounts.
        TransactionType.TRANSFER -> {
            accountList = accountList + NoAccount
        }
    }
    // The pair is resolved against the same list the state exposes, so for transfers it includes
    // NoAccount.
    val pair = resolveAccountPair(currency, accountList, input)
    val account = pair.first
    val recipientAccount = pair.second
    val isNewTransaction = transactionId == null
    val isNewRecurringTransaction = recurringTransactionId != null
    val currentDate = input.dateTime.toLocalDate()
    // Navigation stops at the bounds: a date equal to minDate disables going back, and one equal
    // to maxDate disables going forward.
    val canNavigatePrevDate = currentDate > CurrencyDateBounds.minDate
    val canNavigateNextDate = currentDate < CurrencyDateBounds.maxDate
    val templateItems = templates.map { template ->
        TemplateItem(
            name = template.name,
            transactionType = template.transactionType,
            amount = template.amount?.let {
                // A template's amount is formatted in its own account's currency, falling back to
                // the main currency when it has no account; a template without an amount gets no
                // text.
                AppUtils.formatCurrencyWith(it, template.account?.currency ?: currency, general.currencyFormat)
            },
            categoryStyle = template.category?.iconStyle,
            subcategoryStyle = template.subcategory?.iconStyle,
            accountName = template.account?.name,
            accountStyle = template.account?.iconStyle,
            templateId = template.id,
        )
    }
    // Building this state calls loadJob.await(), so emission suspends until that job has finished.
    val loadedState = Loaded(
        isNew = isNewTransaction,
        isNewRecurring = isNewRecurringTransaction,
        canNavigatePrevDate = canNavigatePrevDate,
        canNavigateNextDate = canNavigateNextDate,
        timeSettingEnabled = general.transactionTimeTrackingEnabled,
        currencyFormat = general.currencyFormat,
        mainCurrency = currency,
        baseCurrency = account,
        secondaryCurrency = recipientAccount,
        accounts = accountList,
        categories = categories,
        subcategories = subcategories,
        templates = templateItems,
        input = input,
        inputError = errorMessage,
        requestUserAppReview = loadJob.await(),
        isTaskComplete = isTaskComplete,
    )
    collector.emit(loadedState)
}
