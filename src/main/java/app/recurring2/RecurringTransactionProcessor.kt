/*
 * Builds the transaction for one occurrence of a recurring transaction, using the main currency
 * from the first value of the settings store. Income and expense records are resolved to their
 * account, category and optional subcategory and handed to the transaction builder. Transfers
 * resolve both the source and the destination account and go through the transfer use case. A
 * missing id or entity throws IllegalArgumentException from requireNotNull instead of producing a
 * failed Result.
 */
package app.recurring2

import app.repository.AccountSource
import app.repository.CurrencyRepository
import app.repository.ItemMapper
import app.repository.ItemTransformer
import app.recurring.RecurringTransaction
import app.settings.model.General as GeneralSettings
import app.statesync.TransactionBuilder
import app.transaction2.Balance
import app.transaction2.RegularAccountTransaction
import app.transaction2.RegularTransaction
import app.transaction2.TransactionType2 as TransactionType
import kotlinx.coroutines.flow.first
import pw.mivorio.myincome.domain.usecase.transaction.BuildTransferTransactionUseCase

class RecurringTransactionProcessor internal constructor(
    private val settingsRepository: CurrencyRepository,
    private val transactionBuilder: TransactionBuilder,
    private val transactionUseCase: BuildTransferTransactionUseCase,
    private val accountSource: AccountSource,
    private val categoryRepository: ItemMapper,
    private val subcategoryRepository: ItemTransformer,
) {
    /**
     * Builds the transaction for a single occurrence of a recurring transaction.
     */
    suspend fun processRecurringTransaction(
        recurringTransaction: RecurringTransaction
    ): Result<Balance> {
        // Get required data
        val generalSettings: GeneralSettings = settingsRepository.store.first().general

        // The record holds only a date, so the occurrence is timed at the start of that day.
        val transactionDate = recurringTransaction.scheduledDate.atStartOfDay()

        val result = when (recurringTransaction.transactionType) {
            TransactionType.INCOME, TransactionType.EXPENSE -> {
                // Kotlin requires this inner when to cover every enum value, but the outer branch
                // only admits income and expense, so the transfer arm cannot be reached here.
                val type = when (recurringTransaction.transactionType) {
                    TransactionType.INCOME -> RegularTransaction.TransactionType.INCOME
                    TransactionType.EXPENSE -> RegularTransaction.TransactionType.EXPENSE
                    TransactionType.TRANSFER -> throw IllegalStateException("Invalid transaction type for recurring transfer transaction")
                }
                val account = requireNotNull(accountSource.getAccountById(recurringTransaction.accountId))
                val amount = recurringTransaction.amount
                // A null category id or an unknown category throws; a subcategory is optional and
                // may resolve to null.
                val category = requireNotNull(categoryRepository.getById(requireNotNull(recurringTransaction.categoryId)))
                val subcategory = recurringTransaction.subcategoryId?.let { subcategoryRepository.getSubcategoryById(it) }
                val description = recurringTransaction.note

                // Only the record's amount is passed, as the source amount; the destination amount
                // is always null for these types.
                transactionBuilder.buildTransaction(
                    currency = generalSettings.mainCurrency,
                    type = type,
                    dateTime = transactionDate,
                    account = account,
                    sourceAmount = amount,
                    destinationAmount = null,
                    note = description,
                    category = category,
                    subcategory = subcategory,
                )
            }

            TransactionType.TRANSFER -> {
                val account = requireNotNull(accountSource.getAccountById(recurringTransaction.accountId))
                // Both sides of the transfer are wrapped as regular account transactions;
                // transferToAccountId must be set, or requireNotNull throws.
                val origin = RegularAccountTransaction(account)
                val amount = recurringTransaction.amount
                val destinationAccount = requireNotNull(
                    accountSource.getAccountById(requireNotNull(recurringTransaction.transferToAccountId))
                )

                // The arguments are positional: currency, date and time, origin, destination,
                // amount, a null sixth argument, and the note.
                transactionUseCase.buildTransfer(
                    generalSettings.mainCurrency,
                    transactionDate,
                    origin,
                    RegularAccountTransaction(destinationAccount),
                    amount,
                    null,
                    recurringTransaction.note,
                )
            }
        }

        return result
    }

}
