package app.transactions3

import app.dao.toCurrencyModel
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

// The transaction row <-> model mapping of the Compose version's data layer, as the first
// commit's app/util2/AppUtils.kt writes it (that file stays out of the build).

/** TRANSFER has no regular type. */
private fun TransactionType2.toRegularType(): RegularTransaction.TransactionType = when (this) {
    TransactionType2.INCOME -> RegularTransaction.TransactionType.INCOME
    TransactionType2.EXPENSE -> RegularTransaction.TransactionType.EXPENSE
    TransactionType2.TRANSFER -> throw IllegalArgumentException("Cannot convert TRANSFER to RegularTransactionType")
}

/**
 * The transaction with its account, category and subcategory objects. Income and expense rows
 * must carry an account, amount and category, or requireNotNull throws; a transfer's accounts and
 * amounts may be absent.
 */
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
            subcategory?.toCurrencyModel(),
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

/** The transaction by its ids; income and expense rows must carry an account, amount and category. */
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

/**
 * The row of this transaction. Each type leaves the columns it does not use null: transfers have
 * no category, regular rows no target account.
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
