/*
 * Exports transactions as CSV text. buildCsv first reads one snapshot of the filtered transactions
 * and the main currency. On the default dispatcher it then writes a localized header and one
 * quoted row per regular transaction, or up to two rows per transfer. Amounts are signed by the
 * direction of the money, and transfer rows are limited to the sides whose account is in the given
 * filter.
 */
package app.export2

import app.dao.SettingsSync
import app.labels.TransactionTypeLabelResolver
import app.scope2.UiHelpers
import app.repository.CurrencyRepository
import app.transaction2.RegularTransaction
import app.transaction2.RegularTransaction.TransactionType as RegularTransactionType
import app.transaction2.Transaction
import app.transaction2.TransactionType2
import app.transaction2.TransferTransaction
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.TransactionsFilter
import app.transactions2.FullTransactionQueryFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import pw.mivorio.myincome.R
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class CsvExporter(
    private val preferences: CurrencyRepository,
    private val transactionRepository: FullTransactionQueryFactory,
    private val resources: TransactionTypeLabelResolver
) {
    /**
     * Doubles embedded double quotes, the CSV way to keep a quote inside a quoted field; callers
     * add the surrounding quotes, so a name with "big" in it holds ""big"" inside its field.
     */
    private fun csvEscape(value: String): String = value.replace("\"", "\"\"")

    suspend fun buildCsv(
        accountIds: List<Int>,
        dateRangeFilter: DateRangeFilter
    ): String {
        // first() takes only the current emission of the query flow, so the export is a one-time
        // snapshot and not a live subscription.
        val transactions: List<Transaction> = transactionRepository.createQuery(
            TransactionsFilter(
                dateRangeFilter = dateRangeFilter,
                accountFilters = accountIds
            )
        ).first()
        val zoneId = ZoneId.systemDefault()
        // The main currency code names the converted-amount column; the cast requires the injected
        // repository to be a SettingsSync.
        val currency = (preferences as SettingsSync).store.first().general.mainCurrency.code

        // Row building runs on Dispatchers.Default, so string work over a long list stays off the
        // caller's thread; the query and settings reads above finish before the switch.
        return withContext(Dispatchers.Default) {
            val sb = StringBuilder().apply {
                append("${resources.context.getString(R.string.date)},")
                append("${resources.context.getString(R.string.type)},")
                append("${resources.context.getString(R.string.account)},")
                append("${resources.context.getString(R.string.currency)},")
                append("${resources.context.getString(R.string.amount)},")
                // This header is the amount label, an underscore and the main currency code,
                // marking the column of converted values; the previous column stays in each
                // account's own currency.
                append("${resources.context.getString(R.string.amount)}_$currency,")
                append("${resources.context.getString(R.string.category)},")
                append("${resources.context.getString(R.string.subcategory)},")
                append("${resources.context.getString(R.string.note)}\n")
            }
            val csvTypes = mapOf(
                TransactionType2.INCOME to resources.labelFor(TransactionType2.INCOME),
                TransactionType2.EXPENSE to resources.labelFor(TransactionType2.EXPENSE),
                TransactionType2.TRANSFER to resources.labelFor(TransactionType2.TRANSFER)
            )

            for (t in transactions) {
                when (t) {
                    is RegularTransaction -> {
                        val noteText = t.note.orEmpty()
                        val typeLabel = when (t.type) {
                            RegularTransactionType.INCOME -> csvTypes[TransactionType2.INCOME]
                            RegularTransactionType.EXPENSE -> csvTypes[TransactionType2.EXPENSE]
                        }
                        // The epoch-millis timestamp is converted in the device's zone and printed
                        // as ISO local date-time, so no offset appears in the cell.
                        val dateString =
                            DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(
                                UiHelpers.epochMillisToZonedDateTime(t.timestamp, zoneId)
                            )
                        val account = t.account
                        val accountCurrency = account.currency.code
                        // Amounts use plain notation with no exponent; expenses are negated, so an
                        // expense of 12.50 is written as -12.50 and income keeps its sign, letting
                        // the column sum to the net change.
                        val amountOrigin = when (t.type) {
                            RegularTransactionType.INCOME -> t.accountAmount.toPlainString()
                            RegularTransactionType.EXPENSE -> t.accountAmount.negate().toPlainString()
                        }
                        val amountPref = when (t.type) {
                            RegularTransactionType.INCOME -> t.mainCurrencyAmount.toPlainString()
                            RegularTransactionType.EXPENSE -> t.mainCurrencyAmount.negate().toPlainString()
                        }
                        // Every field is quoted, but only names and the note pass through
                        // csvEscape; a missing subcategory or note becomes an empty quoted field.
                        sb.append(
                            "\"$dateString\",\"$typeLabel\",\"${csvEscape(account.name)}\",\"$accountCurrency\",\"$amountOrigin\",\"${amountPref}\"," +
                                    "\"${csvEscape(t.category.name)}\",\"${csvEscape(t.subcategory?.name.orEmpty())}\",\"${csvEscape(noteText)}\""
                        )
                        sb.append('\n')
                    }

                    is TransferTransaction -> {
                        val dateString =
                            DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(
                                UiHelpers.epochMillisToZonedDateTime(t.timestamp, zoneId)
                            )
                        val noteText = t.note.orEmpty()
                        val typeLabel = csvTypes[TransactionType2.TRANSFER]
                        val account = t.account

                        // The outgoing side is written only when both the source account and its
                        // amount exist; its amounts are negated because money leaves that account,
                        // and the category and subcategory cells stay empty.
                        val row1: String? =
                            if (account != null && t.accountAmount != null) {
                                val amountOrigin =
                                    t.accountAmount.negate().toPlainString()
                                val amountPref =
                                    t.mainCurrencyAmount.negate().toPlainString()
                                "\"$dateString\",\"$typeLabel\",\"${csvEscape(account.name)}\",\"${account.currency.code}\",\"$amountOrigin\",\"${amountPref}\",,," +
                                        "\"${csvEscape(noteText)}\""
                            } else null
                        val toAccount = t.toAccount
                        // The incoming side writes the destination amount unsigned and reuses the
                        // same mainCurrencyAmount as the outgoing row, positive here.
                        val row2: String? =
                            if (toAccount != null && t.toAccountAmount != null) {
                                val amountOrigin = t.toAccountAmount.toPlainString()
                                val amountPref = t.mainCurrencyAmount.toPlainString()
                                "\"$dateString\",\"$typeLabel\",\"${csvEscape(toAccount.name)}\",\"${toAccount.currency.code}\",\"$amountOrigin\",\"${amountPref}\",,," +
                                        "\"${csvEscape(noteText)}\""
                            } else null

                        // Rows are kept in the order outgoing then incoming, which the filter
                        // branches below rely on when they take the first or last row.
                        val acceptedRows = mutableListOf<String>()
                        if (row1 != null) {
                            acceptedRows.add(row1)
                        }
                        if (row2 != null) {
                            acceptedRows.add(row2)
                        }

                        // With an account filter, only the side(s) of the transfer that match it are written
                        if (accountIds.isNotEmpty()) {
                            when {
                                // Example: with filter [3], a transfer from 3 to 5 takes the
                                // second branch and writes only the negative outgoing row; filter
                                // [3, 5] writes both rows; filter [5] writes only the incoming
                                // row; a transfer touching neither account writes nothing.
                                accountIds.contains(account?.id) && accountIds.contains(
                                    toAccount?.id
                                ) -> acceptedRows.forEach {
                                    sb.append(it)
                                    sb.append('\n')
                                }

                                accountIds.contains(account?.id) && !accountIds.contains(
                                    toAccount?.id
                                ) -> {
                                    sb.append(acceptedRows.first()); sb.append('\n')
                                }

                                !accountIds.contains(account?.id) && accountIds.contains(
                                    toAccount?.id
                                ) -> {
                                    sb.append(acceptedRows.last()); sb.append('\n')
                                }
                            }
                        } else {
                            // With no account filter, every side of the transfer that exists is
                            // written.
                            acceptedRows.forEach { sb.append(it); sb.append('\n') }
                        }
                    }
                }
            }
            sb.toString()
        }
    }
}
