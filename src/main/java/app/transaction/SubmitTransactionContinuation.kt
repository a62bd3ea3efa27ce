/*
 * Checks the loaded transaction form and builds a saved transaction from it. Income and expense
 * use buildTransaction with one amount in the account's currency and one in the main currency.
 * Transfers use buildTransfer with one amount per side, and either side may be external. Each
 * failed check shows one dialog message and stops. The built Result<Balance> then goes to a
 * handler that updates an edited transaction, advances a recurring template or adds a new balance.
 */
package app.transaction

import app.text.parseDecimalOrNull
import app.transaction2.Balance
import app.transaction2.ExternalAccount
import app.transaction2.RegularAccountTransaction
import app.transaction2.RegularTransactionRef
import app.transaction2.RegularTransaction.TransactionType as RegularTransactionType
import app.transaction2.TransactionType2 as TransactionType
import app.money.Money
import app.statesync.AmountSignMismatchException
import app.statesync.CategoryTypeMismatchException
import app.statesync.InvalidAmountScaleException
import app.statesync.SubcategoryMismatchException
import app.statesync.TransactionValidationException as SaveFailure
import app.transaction2.TransferTransactionRef
import kotlinx.coroutines.flow.update
import pw.mivorio.myincome.domain.usecase.transaction.BuildTransferTransactionCase.BuildTransferTransactionException
import java.math.BigDecimal
import java.math.RoundingMode

internal suspend fun TransactionFormViewModel.submitTransactionContinuation() {
    // Does nothing unless the UI state is Loaded. The input, accounts, categories and main
    // currency all come from that one snapshot.
    val state = uiState.value as? Loaded ?: return
    val input = state.input
    val type = input.transactionType
    val date = input.dateTime
    val rate = input.exchangeRate
    val accountId = input.accountId
    val amount = input.amount

    when (type) {
        TransactionType.INCOME, TransactionType.EXPENSE -> {
            // A missing account id and a non-regular entry such as NoAccount both report
            // ACCOUNT_NOT_SELECTED, so income and expense always need a real account.
            val account = state.accounts.find { it.id == accountId }
                ?: run { updateDialogState(ErrorMessage.ACCOUNT_NOT_SELECTED); return }
            val normalizedAccount = account as? RegularTransactionSource
                ?: run { updateDialogState(ErrorMessage.ACCOUNT_NOT_SELECTED); return }
            val baseAmount = amount.parseDecimalOrNull()
            // The amount text must parse to a positive decimal. Text that fails to parse yields
            // null and gets the same message.
            if (baseAmount == null || baseAmount.isNonPositive) {
                updateDialogState(ErrorMessage.INVALID_BASE_AMOUNT)
                return
            }
            // A null exchange rate leaves secondary null and is rejected below, even when no
            // conversion is needed. With matching currencies the base amount is used as is;
            // otherwise 12.50 × 1.2345 = 15.43125 becomes 15.43 in the main currency.
            val secondary: Money? = rate?.let {
                val baseCurrency = normalizedAccount.account.currency
                val money = Money(baseAmount, baseCurrency)
                if (baseCurrency == state.mainCurrency) money
                else Money(
                    (baseAmount * it).setScale(2, RoundingMode.HALF_UP),
                    state.mainCurrency
                )
            }
            if (secondary == null) {
                updateDialogState(ErrorMessage.INVALID_SECONDARY_AMOUNT)
                return
            }
            // Only the category is required. An unmatched subcategory id passes null, and
            // handleRegularResult maps a SubcategoryMismatchException if the builder reports one.
            val category = state.categories.find { it.id == input.categoryId }
            val subcategory = state.subcategories.find { it.id == input.subcategoryId }
            if (category == null) {
                updateDialogState(ErrorMessage.CATEGORY_NOT_SELECTED)
                return
            }
            val outcomeType =
                if (type == TransactionType.INCOME) RegularTransactionType.INCOME else RegularTransactionType.EXPENSE
            // sourceAmount is in the account's currency and destinationAmount is in the main
            // currency. When the two currencies match, both are the same number.
            handleRegularResult(
                getTransactionsUseCase.buildTransaction(
                    currency = state.mainCurrency,
                    type = outcomeType,
                    dateTime = date,
                    account = normalizedAccount.account,
                    sourceAmount = baseAmount,
                    destinationAmount = secondary.amount,
                    note = input.note,
                    category = category,
                    subcategory = subcategory
                )
            )
        }

        TransactionType.TRANSFER -> {
            // Unlike income and expense, a NoAccount entry is accepted here and stands for the
            // external side.
            val sourceAccount = state.accounts.find { it.id == accountId }
                ?: run { updateDialogState(ErrorMessage.ACCOUNT_NOT_SELECTED); return }
            val baseAmount = amount.parseDecimalOrNull()
            if (baseAmount == null || baseAmount.isNonPositive || baseAmount.isNegative) {
                updateDialogState(ErrorMessage.INVALID_BASE_AMOUNT)
                return
            }
            val targetAccount = state.accounts.find { it.id == input.transferToAccountId }
                ?: run { updateDialogState(ErrorMessage.TRANSFER_TO_ACCOUNT_NOT_SELECTED); return }
            // Equal entries are rejected, which also covers two NoAccount sides, so at least one
            // side is a real account.
            if (sourceAccount == targetAccount) {
                updateDialogState(ErrorMessage.TRANSFER_ACCOUNTS_MATCH)
                return
            }
            // There is no same-currency shortcut here: the rate is always applied, so 100 × 0.9
            // gives 90.00, and a null rate is rejected.
            val converted: BigDecimal? = rate?.let {
                (baseAmount * it).setScale(2, RoundingMode.HALF_UP)
            }
            if (converted == null) {
                updateDialogState(ErrorMessage.INVALID_SECONDARY_AMOUNT)
                return
            }
            // NoAccount becomes ExternalAccount, and a regular entry wraps its account.
            val sourceRef = when (sourceAccount) {
                NoAccount -> ExternalAccount
                is RegularTransactionSource -> RegularAccountTransaction(sourceAccount.account)
            }
            val targetRef = when (targetAccount) {
                NoAccount -> ExternalAccount
                is RegularTransactionSource -> RegularAccountTransaction(targetAccount.account)
            }
            // The converted amount goes to the external side, or to the target between two accounts.
            val sourceAmount = if (sourceAccount == NoAccount) converted else baseAmount
            val targetAmount =
                if (targetAccount != NoAccount && sourceAccount == NoAccount) baseAmount else converted
            handleTransferResult(
                saveTransactionUseCase.buildTransfer(
                    mainCurrency = state.mainCurrency,
                    time = date,
                    account1 = sourceRef,
                    account2 = targetRef,
                    account1Amount = sourceAmount,
                    account2Amount = targetAmount,
                    note = input.note
                )
            )
        }
    }
}

private suspend fun TransactionFormViewModel.handleRegularResult(
    result: Result<Balance>
) {
    result
        .onSuccess {
            val txId = transactionId
            val recurringId = recurringTransactionId
            // An edit id wins over a recurring id when both are set. With neither set, the balance
            // is added as new.
            if (txId != null || recurringId != null) {
                if (txId != null) {
                    // The id is copied into whichever Balance kind came back, so the save targets
                    // the transaction being edited.
                    val updated = when (it) {
                        is RegularTransactionRef -> it.copy(id = txId)
                        is TransferTransactionRef -> it.copy(id = txId)
                    }
                    val saved = updateTransactionUseCase.syncState(updated)
                    // syncState's result is stored directly, while the other paths store the
                    // isSuccess of their Result.
                    isLoading.update { saved }
                } else if (recurringId != null) {
                    val saved = applyRecurringTemplateUseCase.advance(recurringId, it)
                    isLoading.update { saved.isSuccess }
                }
            } else {
                val saved = addTransactionUseCase.updateBalance(it)
                isLoading.update { saved.isSuccess }
            }
        }
        .onFailure {
            // Only SaveFailure types show a message, and any other failure gets no feedback. Both
            // category and subcategory mismatches point the user at the category field.
            if (it is SaveFailure) {
                when (it) {
                    InvalidAmountScaleException -> updateDialogState(ErrorMessage.INVALID_BASE_AMOUNT)
                    AmountSignMismatchException -> updateDialogState(ErrorMessage.INVALID_SECONDARY_AMOUNT)
                    CategoryTypeMismatchException -> updateDialogState(ErrorMessage.CATEGORY_NOT_SELECTED)
                    SubcategoryMismatchException -> updateDialogState(ErrorMessage.CATEGORY_NOT_SELECTED)
                }
            }
        }
}

/**
 * The success path is the same as in handleRegularResult; only the failure mapping differs.
 */
private suspend fun TransactionFormViewModel.handleTransferResult(
    result: Result<Balance>
) {
    result
        .onSuccess {
            val txId = transactionId
            val recurringId = recurringTransactionId
            if (txId != null || recurringId != null) {
                if (txId != null) {
                    val updated = when (it) {
                        is RegularTransactionRef -> it.copy(id = txId)
                        is TransferTransactionRef -> it.copy(id = txId)
                    }
                    val saved = updateTransactionUseCase.syncState(updated)
                    isLoading.update { saved }
                } else if (recurringId != null) {
                    val saved = applyRecurringTemplateUseCase.advance(recurringId, it)
                    isLoading.update { saved.isSuccess }
                }
            } else {
                val saved = addTransactionUseCase.updateBalance(it)
                isLoading.update { saved.isSuccess }
            }
        }
        .onFailure {
            // Failures other than BuildTransferTransactionException show no dialog.
            if (it is BuildTransferTransactionException) {
                when (it) {
                    BuildTransferTransactionException.AccountsMatch -> updateDialogState(ErrorMessage.TRANSFER_ACCOUNTS_MATCH)
                    BuildTransferTransactionException.InvalidSourceAccountAmount -> updateDialogState(
                        ErrorMessage.INVALID_BASE_AMOUNT
                    )

                    BuildTransferTransactionException.InvalidDestinationAccountAmount -> updateDialogState(
                        ErrorMessage.INVALID_SECONDARY_AMOUNT
                    )
                }
            }
        }
}
