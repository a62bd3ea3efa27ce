/*
 * Groups account persistence around one AppDatabase2, which also feeds an InsertAdapter and two
 * SharedStatement objects built at construction with their own numeric indices. insertAll wraps
 * the accounts in a DaoCallable and runs it, and parseType turns stored type text into an
 * AccountType.
 */
package app.transactions3

import app.account.AccountType
import app.data.entity.AccountEntity
import app.ui.screens3.SharedStatement
import app.util.AppHelpers
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext
import roomdb.AppDatabase2
import roomdb.CoroutineContextKey
import tasks.DaoCallable

class AccountDao(
    val database: AppDatabase2
) {
    val insertionAdapter = InsertAdapter(database, this, 0)

    val updateStatement = SharedStatement(database, 20)

    val deleteStatement = SharedStatement(database, 21)

    suspend fun insertAll(accounts: Array<AccountEntity>): Any? {

        val task = DaoCallable(
            3,
            this,
            accounts,
            false
        )

        // Inside a transaction that is already open, the task runs on the current coroutine.
        // Otherwise it moves to the caller's transaction dispatcher, or to one that AppHelpers
        // gets from the database.
        return if (database.isOpenInternal() && database.inTransaction()) {
            task.call()
        } else {
            val dispatcher =
                coroutineContext[CoroutineContextKey]?.transactionDispatcher
                    ?: AppHelpers.getTransactionDispatcher(database)

            withContext(dispatcher) { task.call() }
        }
    }

    companion object {

        @JvmStatic
        fun parseType(dao: AccountDao, value: String): AccountType =
            if (value.equals("REGULAR")) {
                AccountType.REGULAR
            } else if (value.equals("CREDIT")) {
                AccountType.CREDIT
            } else {
                throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
            }
    }
}
