/*
 * Turns transactions and accounts into the data for a PDF statement. build narrows the
 * transactions to the date range. For each selected account it then sums income and expense inside
 * the range, and it derives the closing and opening balances by reverting later transactions from
 * the current balance. It then adds a cash-flow summary and one row per transaction, or two for a
 * transfer. Currency format, zone and date formatter are read from the ReportGenerator passed in.
 */
package app.export2

import app.account.Account
import app.account.accountId
import app.budget.ui2.filterByDateRangeDefaultZone
import app.dispatch2.isNegative
import app.dispatch2.isPositive
import app.money.Money2
import app.purchase.formatDateRange
import app.recurring3.getCurrentLocale
import app.settings.model.Settings as SettingsModel
import app.statement.AccountEntry
import app.statement.PdfStatementData
import app.statement.TransactionEntry
import app.time.epochMillisToLocalDate
import app.transaction2.RegularTransaction
import app.transaction2.Transaction
import app.transaction2.RegularTransaction.TransactionType
import app.transaction2.TransferTransaction
import app.transactions2.calculateTotals
import app.ui.model.CashFlow
import app.formatting.formatCurrency
import app.utils.formatCurrencyWith
import java.math.BigDecimal
import java.time.LocalDate

/**
 * transactions may reach past dateRange; the part after the range is only used to rebuild
 * balances.
 */
class ReportBuilder(
    private val transactions: List<Transaction>,
    private val dateRange: ClosedRange<LocalDate>,
    private val accountIds: List<Int>,
    private val accounts: List<Account>,
    private val generator: ReportGenerator,
    private val settings: SettingsModel,
) {

    fun build(): PdfStatementData {
        // Only these in-range transactions feed the per-account totals, the cash flow and the
        // rows.
        val filteredTx = transactions.filterByDateRangeDefaultZone(dateRange)

        val dateRangeString = dateRange.formatDateRange(getCurrentLocale())

        // An empty accountIds selects every account. associateBy keys the map by accountId, so for
        // a duplicate id the last account wins; this local name shadows the property.
        val accounts = if (accountIds.isEmpty()) {
            accounts
        } else {
            accounts.filter { it.accountId in accountIds }
        }.associateBy { it.accountId }

        val accountsList = arrayListOf<AccountEntry>()

        for (account in accounts.values) {
            // Unfiltered, so transactions after the range end are available for the balance
            // reversal; a transfer matches both its source and its destination account.
            val accountTransactions = transactions.filter {
                it.account?.accountId == account.accountId || (it is TransferTransaction && it.toAccount?.accountId == account.accountId)
            }
            val filteredAccountTransactions = filteredTx.filter {
                it.account?.accountId == account.accountId || (it is TransferTransaction && it.toAccount?.accountId == account.accountId)
            }

            // Income for this account: an EXPENSE with a positive amount, the absolute value of an
            // INCOME with a negative amount, and the source-side amount of a transfer leaving this
            // account.
            val totalIncome = filteredAccountTransactions.sumOf {
                when (it) {
                    is RegularTransaction -> {
                        val aa = it.accountAmount
                        when {
                            it.type == TransactionType.EXPENSE && aa.isPositive() -> aa
                            it.type == TransactionType.INCOME && aa.isNegative() -> aa.abs()
                            else -> BigDecimal.ZERO
                        }
                    }

                    is TransferTransaction -> {
                        if (it.account?.accountId == account.accountId) it.accountAmount ?: BigDecimal.ZERO else BigDecimal.ZERO
                    }
                }
            }

            // Mirrors the income sum: an EXPENSE with a negative amount and an INCOME with a
            // positive one count by absolute value, and a transfer arriving here adds its
            // toAccountAmount.
            val totalExpense = filteredAccountTransactions.sumOf {
                when (it) {
                    is RegularTransaction -> {
                        val aa = it.accountAmount
                        when {
                            it.type == TransactionType.EXPENSE && aa.isNegative() -> aa.abs()
                            it.type == TransactionType.INCOME && aa.isPositive() -> aa
                            else -> BigDecimal.ZERO
                        }
                    }

                    is TransferTransaction -> {
                        if (it.toAccount?.accountId == account.accountId) it.toAccountAmount ?: BigDecimal.ZERO else BigDecimal.ZERO
                    }
                }
            }

            val accountBalance = account.balance

            // Reverts the transactions made after the range to get the balance at its end
            val balanceAfterRange = accountTransactions.filter {
                // Computed per element as the start of the day after the range end in the
                // generator's zone, so a transaction exactly at that instant counts as after the
                // range; timestamps later than the current time are left out.
                val rangeEndMillis = dateRange.endInclusive
                    .plusDays(1).atStartOfDay(generator.zone).toInstant().toEpochMilli()
                val nowMillis = System.currentTimeMillis()
                it.timestamp in rangeEndMillis..nowMillis
            }
                .sumOf {
                    // Each expense adds back its absolute amount and each income subtracts its
                    // absolute amount; for example, an expense stored as -30 adds 30.
                    when (it) {
                        is RegularTransaction -> {
                            val aa = it.accountAmount
                            when {
                                it.type == TransactionType.EXPENSE && aa.isPositive() -> aa
                                it.type == TransactionType.EXPENSE && aa.isNegative() -> aa.negate()
                                it.type == TransactionType.INCOME && aa.isPositive() -> aa.negate()
                                it.type == TransactionType.INCOME && aa.isNegative() -> aa
                                else -> BigDecimal.ZERO
                            }
                        }

                        is TransferTransaction -> {
                            // The destination check runs first, so a transfer whose source and
                            // destination are both this account subtracts toAccountAmount and
                            // never adds accountAmount.
                            val ta = it.toAccountAmount
                            when {
                                it.toAccount?.accountId == account.accountId && ta != null -> ta.negate()
                                it.account?.accountId == account.accountId -> it.accountAmount ?: BigDecimal.ZERO
                                else -> BigDecimal.ZERO
                            }
                        }
                    }
                }

            // Example: a current balance of 100 and a 30 expense after the range give a closing
            // balance of 130.
            val closingBalance = accountBalance + balanceAfterRange

            // Continuing the example, 50 expense and 20 income inside the range give an opening
            // balance of 130 - 50 + 20 = 100.
            val openingBalance = closingBalance - totalExpense + totalIncome

            val currency = account.currency
            accountsList.add(
                AccountEntry(
                    account.name,
                    formatCurrencyWith(openingBalance, currency, generator.currencyFormat),
                    formatCurrencyWith(closingBalance, currency, generator.currencyFormat),
                    formatCurrencyWith(totalIncome, currency, generator.currencyFormat),
                    formatCurrencyWith(totalExpense, currency, generator.currencyFormat)
                )
            )
        }

        // Taken over every in-range transaction passed in, regardless of accountIds; first is
        // income and second is expense.
        val totals = calculateTotals(filteredTx, false)
        val income = totals.first
        val expense = totals.second
        val netAmount = income - expense
        // This is the formatted text of the net amount, stored next to the raw value in Money2.
        val netCurrency = formatCurrency(netAmount, settings)

        val cashFlow = CashFlow(
            income = formatCurrency(income, settings),
            expenses = formatCurrency(expense, settings),
            total = Money2(netAmount, netCurrency)
        )

        val transactionEntries = arrayListOf<TransactionEntry>()
        for (tx in filteredTx) {
            when (tx) {
                is RegularTransaction -> {
                    val category = tx.category
                    val account = tx.account
                    val amount = tx.accountAmount
                    // A row goes to money in for an INCOME with a positive amount or an EXPENSE
                    // with a negative one; the amount is printed as an absolute value in whichever
                    // column this picks.
                    val isIncome =
                        (tx.type == TransactionType.INCOME && amount.isPositive()) || (tx.type == TransactionType.EXPENSE && amount.isNegative())
                    val amountFormat = formatCurrencyWith(
                        amount.abs(), account.currency, generator.currencyFormat
                    )

                    transactionEntries.add(
                        TransactionEntry(
                            date = tx.timestamp.epochMillisToLocalDate(zoneId = generator.zone).format(generator.dateFormatter),
                            account = account.name,
                            description = category.name + (tx.subcategory?.let { " • ${it.name}" } ?: ""),
                            note = tx.note ?: "",
                            moneyOut = if (!isIncome) amountFormat else "",
                            moneyIn = if (isIncome) amountFormat else ""
                        )
                    )
                }

                is TransferTransaction -> {
                    val from = tx.account
                    val to = tx.toAccount
                    val note = tx.note ?: ""
                    val date =
                        tx.timestamp.epochMillisToLocalDate(zoneId = generator.zone).format(generator.dateFormatter)

                    val amount = tx.accountAmount

                    // A transfer yields up to two rows, out for the source and in for the
                    // destination, and each side is skipped when its account or amount is null.
                    // These amounts are printed as stored, without taking the absolute value.
                    val first = if (from == null || amount == null) null else TransactionEntry(
                        date = date,
                        account = from.name,
                        description = "Transfer out",
                        note = note,
                        moneyOut = formatCurrencyWith(amount, from.currency, generator.currencyFormat),
                        moneyIn = ""
                    )

                    val toAmount = tx.toAccountAmount
                    val second = if (to == null || toAmount == null) null else TransactionEntry(
                        date = date,
                        account = to.name,
                        description = "Transfer in",
                        note = note,
                        moneyOut = "",
                        moneyIn = formatCurrencyWith(toAmount, to.currency, generator.currencyFormat)
                    )

                    transactionEntries.addAll(listOfNotNull(first, second))
                }
            }
        }

        // dateGenerated uses today's date in the system zone, not a date from the report range.
        return PdfStatementData(
            dateGenerated = LocalDate.now().format(generator.dateFormatter),
            dateRange = dateRangeString,
            accountEntries = accountsList,
            cashFlow = cashFlow,
            transactionEntries = transactionEntries,
        )
    }
}
