package app.transaction

import app.currency.Currency
import app.currency.CurrencyFormat

/**
 * Represents the loaded state of the transaction form screen.
 */
internal data class Loaded(
    val isNew: Boolean,
    val isNewRecurring: Boolean,
    val canNavigatePrevDate: Boolean,
    val canNavigateNextDate: Boolean,
    val timeSettingEnabled: Boolean,
    val currencyFormat: CurrencyFormat,
    val mainCurrency: Currency,
    val baseCurrency: Currency,
    val secondaryCurrency: Currency?,
    val accounts: List<Account>,
    val categories: List<Category>,
    val subcategories: List<Subcategory>,
    val templates: List<Transaction>,
    val input: TransactionInput,
    val inputError: ErrorMessage?,
    val requestUserAppReview: Boolean,
    val isTaskComplete: Boolean,
) : State()
