package app.transaction

import app.category.Category
import app.category.Subcategory
import app.currency.Currency
import pw.mivorio.myincome.domain.model.CurrencyFormat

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
    val accounts: List<TransactionSource>,
    val categories: List<Category>,
    val subcategories: List<Subcategory>,
    val templates: List<TemplateItem>,
    val input: TransactionInput,
    val inputError: ErrorMessage?,
    val requestUserAppReview: Boolean,
    val isTaskComplete: Boolean,
) : TransactionUiState()
