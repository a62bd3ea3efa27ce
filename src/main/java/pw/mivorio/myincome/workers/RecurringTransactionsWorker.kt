/*
 * Turns each recurring transaction whose due date has passed into a concrete transaction row,
 * adjusts the affected account balances, and moves the recurring entry on to its next date. doWork
 * loads every recurring entry, and for each overdue one calls insertTransaction, then
 * updateAccountBalance, then stores the advanced date from DateUtils.nextDate. insertTransaction
 * leaves the new row's id in lastInsertedId, and doWork reuses it as the notification extra and
 * request code when the processed due date falls on today's day of year. Exchange rates come from
 * CurrencyHelper, which is backed by a Retrofit API whose base URL is read from preferences.
 */
package pw.mivorio.myincome.workers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.income.core.data.CurrencyRepository
import app.income.core.data.api.ExchangeRatesApi
import pw.mivorio.myincome.data.entities.RecurringTransaction
import pw.mivorio.myincome.data.entities.Transaction
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.prefs.PrefsHelper
import pw.mivorio.myincome.utils.CurrencyHelper
import pw.mivorio.myincome.utils.date.DateHelper.DateUtils
import com.squareup.moshi.Moshi
import pw.mivorio.myincome.data.database.AppDatabase
import pw.mivorio.myincome.receivers.RecurringTransactionNotifReceiver
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

class RecurringTransactionsWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    private val database = AppDatabase.getDatabase(appContext)
    private val accountDao = database.accountDao()
    private val recurringDao = database.recurringTransactionDao()
    private val transactionDao = database.transactionDao()
    private val prefsHelper = PrefsHelper(appContext)

    /**
     * Assigned at the start of doWork; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var allRecurringTransactions : List<RecurringTransaction>

    /**
     * Stays -1 until the first insert, then holds the id of the most recent inserted row; an early
     * return in insertTransaction leaves the previous value in place.
     */
    private var lastInsertedId = -1

    /**
     * The base URL is read from preferences once, when the worker is constructed, so a later
     * preference change affects only new worker instances.
     */
    private val currencyConverter = CurrencyHelper(
        CurrencyRepository(
            database.exchangeRateDao(),
            Retrofit.Builder()
                .baseUrl(prefsHelper.getExchangeRatesUrl())
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
                .build()
                .create(ExchangeRatesApi::class.java)
        ),
        prefsHelper,
        appContext
    )

    /**
     * Captured when the worker is constructed and used only as the reference for today's day of
     * year.
     */
    private val calendar = Calendar.getInstance()

    override suspend fun doWork(): Result {
        Timber.d("STARTED_RECURRING_WORKER")

        allRecurringTransactions = recurringDao.getAll()

        allRecurringTransactions.forEach {
            // Strictly earlier than the current moment; each run advances an entry by one period
            // only, so an entry several periods behind catches up over several runs.
            if (it.date < Date()) {
                insertTransaction(it)
                updateAccountBalance(it)
                // The copy keeps the same primary key, so the stored row is updated in place; `it`
                // itself keeps the old date, which the check below relies on.
                recurringDao.update(it.copy(date = DateUtils.nextDate(it.period, it.date)))

                // Built from the processed due date, not from the advanced one just saved.
                val c = Calendar.getInstance()
                c.time = it.date

                // Schedule a notification when the processed transaction was due on today's day of year
                if (c[Calendar.DAY_OF_YEAR] == calendar[Calendar.DAY_OF_YEAR]) {
                    val alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE)

                            as AlarmManager

                    val data = Bundle().apply {
                        putInt("transactionId", lastInsertedId)
                    }

                    val intent = Intent(applicationContext, RecurringTransactionNotifReceiver::class.java).apply {
                        putExtra("transaction_info", data)
                    }

                    // Using the transaction id as the request code gives each transaction its own
                    // PendingIntent; FLAG_UPDATE_CURRENT replaces the extras if an id repeats.
                    val pendingIntent = PendingIntent.getBroadcast(
                        applicationContext,
                        lastInsertedId,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                    // Today's date with the hour and minute taken from a "HH:mm" preference, e.g.
                    // "08:30" gives 8 and 30; seconds and milliseconds stay as they were at this
                    // call.
                    val alarmTime = Calendar.getInstance().apply {
                        val time = prefsHelper.getNotificationTime()

                        this[Calendar.HOUR_OF_DAY] = time.substringBefore(":").toInt()
                        this[Calendar.MINUTE] = time.substringAfter(":").toInt()
                    }

                    // An alarm whose time has already passed today is delivered right away.
                    alarmManager.set(
                        AlarmManager.RTC_WAKEUP,
                        alarmTime.timeInMillis,
                        pendingIntent
                    )
                }
            }
        }

        return Result.success()
    }

    /**
     * Moves the raw amount without applying the exchange rate: transferring 100 from A (500) to B
     * (50) leaves A at 400 and B at 150.
     */
    private suspend fun updateAccountBalance(transaction: RecurringTransaction) {

        when(transaction.type) {
            TransactionType.INCOME -> {
                val newBalance = accountDao.getAccount(transaction.accountId)
                    .balance.add(transaction.amount)
                accountDao.updateBalance(transaction.accountId, newBalance)
            }
            TransactionType.EXPENSE -> {
                val newBalance = accountDao.getAccount(transaction.accountId)
                    .balance.subtract(transaction.amount)
                accountDao.updateBalance(transaction.accountId, newBalance)
            }
            TransactionType.TRANSFER -> {
                // With no destination account, neither balance is changed.
                val toAccountId = transaction.transferToAccountId ?: return

                val newFromBalance = accountDao.getAccount(transaction.accountId)
                    .balance.subtract(transaction.amount)
                val newToBalance = accountDao.getAccount(toAccountId)
                    .balance.add(transaction.amount)


                accountDao.updateBalance(transaction.accountId, newFromBalance)
                accountDao.updateBalance(toAccountId, newToBalance)
            }
        }
    }

    /**
     * Falls back to a rate of one whenever the converter returns null, so a row is still written
     * without a fetched rate.
     */
    private suspend fun insertTransaction(transaction: RecurringTransaction) {
        when(transaction.type) {
            TransactionType.INCOME, TransactionType.EXPENSE -> {
                val sourceCurrency = accountDao.getCurrency(transaction.accountId)

                val rate = currencyConverter.getRate(sourceCurrency.code) ?: BigDecimal.ONE

                // The DAO returns the row id as a Long, narrowed here to Int for the PendingIntent
                // request code.
                lastInsertedId = transactionDao.insert(
                    Transaction(
                        type = transaction.type,
                        amount = transaction.amount,
                        exchangeRate = rate,
                        date = transaction.date,
                        note = transaction.note,
                        isScheduled = false,
                        accountId = transaction.accountId,
                        categoryId = transaction.categoryId,
                        subcategoryId = null,
                        transferToAccountId = null
                    )
                ).toInt()
            }
            TransactionType.TRANSFER -> {
                val sourceCurrency = accountDao.getCurrency(transaction.accountId)

                // The source currency is already looked up, but with no destination no row is
                // inserted and lastInsertedId is not updated.
                val toAccountId = transaction.transferToAccountId ?: return

                val destinationCurrency = accountDao.getCurrency(toAccountId)

                // Cross rate from the source account's currency to the destination account's
                // currency.
                val rate = currencyConverter.getCrossRate(sourceCurrency.code, destinationCurrency.code)
                    ?: BigDecimal.ONE

                lastInsertedId = transactionDao.insert(
                    Transaction(
                        type = transaction.type,
                        amount = transaction.amount,
                        exchangeRate = rate,
                        date = transaction.date,
                        note = transaction.note,
                        isScheduled = false,
                        accountId = transaction.accountId,
                        categoryId = transaction.categoryId,
                        subcategoryId = null,
                        transferToAccountId = transaction.transferToAccountId
                    )
                ).toInt()
            }
        }
    }
}
