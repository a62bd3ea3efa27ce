/*
 * Checks the user's input for a regular income or expense and builds an unsaved
 * RegularTransactionRef from it, using MoneyTotaler to fill in the main-currency amount when none
 * is given. Each failed check throws a TransactionValidationException subtype, which is caught at
 * the end and returned as a failed Result.
 */
package app.statesync

import app.account.Account
import app.category.Category
import app.category.CategoryType
import app.category.Subcategory
import app.currency.Currency
import app.money.Money
import app.money.MoneyTotaler
import app.transaction2.RegularTransactionRef
import app.transaction2.RegularTransaction.TransactionType
import app.dispatch2.isZero
import app.util.signOf
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

internal class TransactionBuilder(private val repository: MoneyTotaler) {
    suspend fun buildTransaction(
        currency: Currency,
        type: TransactionType,
        dateTime: LocalDateTime,
        account: Account,
        sourceAmount: BigDecimal,
        destinationAmount: BigDecimal?,
        note: String?,
        category: Category,
        subcategory: Subcategory?
    ): Result<RegularTransactionRef> = try {

        // Only up to two decimal places are accepted, so 1.005 fails while 1.50 passes.
        if (sourceAmount.scale() > 2) throw InvalidAmountScaleException

        // check same received or spent class
        if (destinationAmount != null && !destinationAmount.isZero())
            if (sourceAmount.signOf() != destinationAmount.signOf()) {
                throw AmountSignMismatchException
            }

        //  category type match
        when (type) {
            TransactionType.INCOME -> if (category.type != CategoryType.INCOME) throw CategoryTypeMismatchException
            TransactionType.EXPENSE -> if (category.type != CategoryType.EXPENSE) throw CategoryTypeMismatchException
        }

        //  category v  subcategory
        val categoryId = category.id
        if (subcategory != null) {
            if (subcategory.categoryId != categoryId) throw SubcategoryMismatchException
        }

        // The source amount is in the account's currency, while the destination amount is taken to
        // be in the currency argument.
        val sourceMoney =
            Money(sourceAmount, account.currency)
        val destinationMoney =
            if (destinationAmount != null) {
                Money(destinationAmount, currency)
            } else {
                // With no destination amount given, the source money is converted into the
                // currency argument, and that result becomes mainCurrencyAmount.
                repository.convertTo(sourceMoney, currency)
            }

        // Local time is read in the device's default zone, so the same dateTime gives different
        // epoch milliseconds on devices set to different zones.
        val timestamp = dateTime
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()

        val accId = account.id
        val sid = subcategory?.id

        // Only dates strictly after today count as scheduled, so a later time today is not
        // scheduled.
        val scheduled = dateTime.toLocalDate().isAfter(LocalDate.now())

        Result.success(
            RegularTransactionRef(type = type,
            timestamp = timestamp,
            mainCurrencyAmount = destinationMoney.amount,
            accountId = accId,
            accountAmount = sourceAmount,
            categoryId = category.id,
            subcategoryId = sid,
            note = note,
            isScheduled = scheduled,
            recurringTransactionId = null,
            id = 0)
        )
    } catch (e: TransactionValidationException) {
        Result.failure(e)
    }
}
