package app.util2

import app.dao.toCurrencyModel as toSubcategoryModel
import app.data.entity.TransactionEntity
import app.data.mapper.toCategoryModel
import app.data.relation.TransactionWithDetails2
import app.db.toCurrencyModel
import app.transaction2.Balance
import app.transaction2.RegularTransaction
import app.transaction2.RegularTransactionRef
import app.transaction2.Transaction
import app.transaction2.TransactionType2
import app.transaction2.TransferTransaction
import app.transaction2.TransferTransactionRef

// The transaction row <-> model mapping of the Compose version's data layer, as the first commit's
// app/util2/AppUtils.kt writes it (that file stays out of the build).

/** INCOME or EXPENSE as a regular transaction's type; a transfer has none and throws. */
private fun TransactionType2.toRegularType(): RegularTransaction.TransactionType = when (this) {
    TransactionType2.INCOME -> RegularTransaction.TransactionType.INCOME
    TransactionType2.EXPENSE -> RegularTransaction.TransactionType.EXPENSE
    TransactionType2.TRANSFER ->
        throw IllegalArgumentException("Cannot convert TRANSFER to RegularTransaction.TransactionType")
}

/**
 * This row by its ids. Income and expense rows must carry an account, amount and category, or
 * this throws IllegalArgumentException; transfer rows pass their nullable fields through.
 */
fun TransactionEntity.toDomainRecord(): Balance = when (type) {
    TransactionType2.INCOME, TransactionType2.EXPENSE -> RegularTransactionRef(
        type.toRegularType(),
        timestamp,
        mainCurrencyAmount,
        requireNotNull(accountId),
        requireNotNull(accountAmount),
        requireNotNull(categoryId),
        subcategoryId,
        note,
        isScheduled,
        recurringTransactionId,
        id,
    )
    TransactionType2.TRANSFER -> TransferTransactionRef(
        timestamp,
        mainCurrencyAmount,
        accountId,
        accountAmount,
        toAccountId,
        toAccountAmount,
        note,
        isScheduled,
        recurringTransactionId,
        id,
    )
}

/** This row with its account, category and subcategory objects; the same checks as above. */
fun TransactionWithDetails2.toDomainTransaction(): Transaction {
    val entity = transaction
    return when (entity.type) {
        TransactionType2.INCOME, TransactionType2.EXPENSE -> RegularTransaction(
            entity.type.toRegularType(),
            entity.timestamp,
            requireNotNull(account?.toCurrencyModel()),
            requireNotNull(entity.accountAmount),
            entity.mainCurrencyAmount,
            requireNotNull(category?.toCategoryModel()),
            subcategory?.toSubcategoryModel(),
            entity.note,
            entity.isScheduled,
            entity.recurringTransactionId,
            entity.id,
        )
        TransactionType2.TRANSFER -> TransferTransaction(
            entity.timestamp,
            account?.toCurrencyModel(),
            entity.accountAmount,
            toAccount?.toCurrencyModel(),
            entity.toAccountAmount,
            entity.mainCurrencyAmount,
            entity.note,
            entity.isScheduled,
            entity.recurringTransactionId,
            entity.id,
        )
    }
}

/**
 * The row of this transaction. A transfer leaves category and subcategory empty; a regular one
 * leaves the target account and its amount empty.
 */
fun Balance.toStorageModel(): TransactionEntity = when (this) {
    is TransferTransactionRef -> TransactionEntity(
        id = id,
        timestamp = timestamp,
        type = TransactionType2.TRANSFER,
        mainCurrencyAmount = mainCurrencyAmount,
        accountId = accountId,
        accountAmount = accountAmount,
        toAccountId = toAccountId,
        toAccountAmount = toAccountAmount,
        note = note,
        isScheduled = isScheduled,
        categoryId = null,
        subcategoryId = null,
        recurringTransactionId = recurringTransactionId,
    )
    is RegularTransactionRef -> TransactionEntity(
        id = id,
        timestamp = timestamp,
        type = when (type) {
            RegularTransaction.TransactionType.INCOME -> TransactionType2.INCOME
            RegularTransaction.TransactionType.EXPENSE -> TransactionType2.EXPENSE
        },
        mainCurrencyAmount = mainCurrencyAmount,
        accountId = accountId,
        accountAmount = accountAmount,
        toAccountId = null,
        toAccountAmount = null,
        note = note,
        isScheduled = isScheduled,
        categoryId = categoryId,
        subcategoryId = subcategoryId,
        recurringTransactionId = recurringTransactionId,
    )
}
