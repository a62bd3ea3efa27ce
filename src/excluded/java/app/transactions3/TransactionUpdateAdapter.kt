/*
 * Builds an UPDATE of the transactions table for one TransactionEntity. e() supplies the SQL text
 * and g() binds its 14 positional placeholders from the entity.
 */
package app.transactions3

import D2.i_2
import androidx.lifecycle.l0_2
import app.data.entity.TransactionEntity

class TransactionUpdateAdapter(
    database: y2.u_2,
    val converters: Converters
) : y2.j<TransactionEntity>(database, 0) {

    /**
     * UPDATE OR ABORT makes SQLite abort this statement on a constraint violation. Placeholders 1
     * to 13 are the SET values and 14 is the WHERE id, and g must bind them in that order.
     */
    override fun e(): String {
        return "UPDATE OR ABORT `transactions` SET `id` = ?,`timestamp` = ?," +
                "`type` = ?,`mainCurrencyAmount` = ?,`accountId` = ?,`accountAmount` = ?," +
                "`toAccountId` = ?,`toAccountAmount` = ?,`note` = ?,`isScheduled` = ?," +
                "`categoryId` = ?,`subcategoryId` = ?,`recurringTransactionId` = ? WHERE `id` = ?"
    }

    /**
     * Binds a [TransactionEntity] model to the given [i_2] statement.
     *
     * Binds (writes) the values of the entity object into the compiled SQL statement,
     * formatting them appropriately for the SQLite database. Also, prepares the
     * parameter for the `WHERE` clause.
     */
    override fun g(statement: i_2, entity: TransactionEntity) {
        statement.m(1, entity.transactionId)
        statement.m(2, entity.timestamp)
        statement.c(3, converters.typeToString(entity.type))

        // Amounts pass through l0_2.g. When that gives null, statement.f is called with the same
        // index instead, and every nullable column below follows this pattern.
        l0_2.g(entity.mainCurrencyAmount)?.let {
            statement.c(4, it)
        } ?: statement.f(4)

        entity.accountId?.let {
            statement.m(5, it.toLong())
        } ?: statement.f(5)

        l0_2.g(entity.accountAmount)?.let {
            statement.c(6, it)
        } ?: statement.f(6)

        entity.toAccountId?.let {
            statement.m(7, it.toLong())
        } ?: statement.f(7)

        l0_2.g(entity.toAccountAmount)?.let {
            statement.c(8, it)
        } ?: statement.f(8)

        entity.note?.let {
            statement.c(9, it)
        } ?: statement.f(9)

        // true is bound as 1 and false as 0.
        val isScheduled = if (entity.isScheduled) 1L else 0L
        statement.m(10, isScheduled)

        entity.categoryId?.let {
            statement.m(11, it.toLong())
        } ?: statement.f(11)

        entity.subcategoryId?.let {
            statement.m(12, it.toLong())
        } ?: statement.f(12)

        entity.recurringTransactionId?.let {
            statement.m(13, it.toLong())
        } ?: statement.f(13)

        // The WHERE parameter reuses transactionId, the value also bound at position 1, so the id
        // column is set to its own value.
        statement.m(14, entity.transactionId)
    }
}
