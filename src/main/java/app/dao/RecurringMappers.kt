package app.dao

import app.data.entity.RecurringTransactionEntity
import app.data.mapper.toCategoryModel
import app.data.relation.TransactionWithDetails
import app.db.toCurrencyModel as toAccountModel
import app.recurring.FullRecurringTransaction
import app.recurring.RecurringTransaction

/** The row of this recurring transaction; id 0 makes a new row when inserted. */
internal fun RecurringTransaction.toEntity(): RecurringTransactionEntity = RecurringTransactionEntity(
    id = id,
    transactionType = transactionType,
    amount = amount,
    accountId = accountId,
    categoryId = categoryId,
    subcategoryId = subcategoryId,
    transferToAccountId = transferToAccountId,
    note = note,
    repeatPeriod = repeatPeriod,
    repeatInterval = repeatInterval,
    endType = endType,
    endDate = endDate,
    endCount = endCount,
    autoConfirmation = autoConfirmation,
    scheduledDate = scheduledDate,
    finishedCount = finishedCount,
    finishedDate = finishedDate,
    orderIndex = orderIndex,
)

/** The recurring transaction of this row, by ids. */
internal fun RecurringTransactionEntity.toDetailModel(): RecurringTransaction = RecurringTransaction(
    transactionType = transactionType,
    amount = amount,
    accountId = accountId,
    categoryId = categoryId,
    subcategoryId = subcategoryId,
    transferToAccountId = transferToAccountId,
    note = note,
    repeatPeriod = repeatPeriod,
    repeatInterval = repeatInterval,
    endType = endType,
    endDate = endDate,
    endCount = endCount,
    autoConfirmation = autoConfirmation,
    scheduledDate = scheduledDate,
    finishedCount = finishedCount,
    orderIndex = orderIndex,
    finishedDate = finishedDate,
    id = id,
)

/**
 * The recurring transaction of this row with its objects. Its account must exist (accountId is
 * required), else this throws IllegalArgumentException.
 */
internal fun TransactionWithDetails.toResultModel(): FullRecurringTransaction = FullRecurringTransaction(
    transactionType = transaction.transactionType,
    amount = transaction.amount,
    account = requireNotNull(account).toAccountModel(),
    category = category?.toCategoryModel(),
    subcategory = subcategory?.toCurrencyModel(),
    transferToAccount = transferAccount?.toAccountModel(),
    note = transaction.note,
    repeatPeriod = transaction.repeatPeriod,
    repeatInterval = transaction.repeatInterval,
    endType = transaction.endType,
    endDate = transaction.endDate,
    endCount = transaction.endCount,
    autoConfirmation = transaction.autoConfirmation,
    scheduledDate = transaction.scheduledDate,
    finishedCount = transaction.finishedCount,
    orderIndex = transaction.orderIndex,
    finishedDate = transaction.finishedDate,
    id = transaction.id,
)
