/*
 * Checks the input for a transfer between two accounts, works out the amounts, and builds a
 * TransferTransactionRef. The kinds of the two accounts choose one of three builders. Each builder
 * uses amounts the user entered and calls MoneyTotaler.convertTo only when a needed amount is
 * missing. Only BuildTransferTransactionException becomes a failed Result; any other exception is
 * thrown to the caller.
 */
package pw.mivorio.myincome.domain.usecase.transaction

import app.base.AccountBase
import app.money.MoneyTotaler
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import app.transaction2.ExternalAccount
import app.transaction2.RegularAccountTransaction
import app.transaction2.TransferTransactionRef
import app.currency.Currency as Currency2
import app.money.Money
import pw.mivorio.myincome.domain.usecase.transaction.BuildTransferTransactionCase.BuildTransferTransactionException
import pw.mivorio.myincome.domain.usecase.transaction.BuildTransferTransactionCase.BuildTransferTransactionException.AccountsMatch
import pw.mivorio.myincome.domain.usecase.transaction.BuildTransferTransactionCase.BuildTransferTransactionException.InvalidDestinationAccountAmount
import pw.mivorio.myincome.domain.usecase.transaction.BuildTransferTransactionCase.BuildTransferTransactionException.InvalidSourceAccountAmount
import app.statesync.TransferAmounts
import util.isInvalid

/**
 * Перетворити ексепшони у [Result]
 */
class BuildTransferTransactionUseCase(
    private val accountRepository: MoneyTotaler,
) {
    suspend fun buildTransfer(
        mainCurrency: Currency2,
        time: LocalDateTime,
        account1: AccountBase,
        account2: AccountBase,
        account1Amount: BigDecimal?,
        account2Amount: BigDecimal?,
        note: String?,
    ): Result<TransferTransactionRef> {
        return try {
            // Both amounts are optional, but a non-null amount must pass isInvalid and have at
            // most two decimal places. For example, 10.50 has scale 2 and is accepted, while
            // 10.005 has scale 3 and is rejected.
            if(account1 == account2) throw AccountsMatch
            if(account1Amount != null) {
                if(isInvalid(account1Amount)) throw InvalidSourceAccountAmount
                if(account1Amount.scale() > 2) throw InvalidSourceAccountAmount
            }
            if(account2Amount != null) {
                if(isInvalid(account2Amount)) throw InvalidDestinationAccountAmount
                if(account2Amount.scale() > 2) throw InvalidDestinationAccountAmount
            }

            // A transfer between two regular accounts, or from a regular account to an external
            // one, needs the source amount. A transfer from an external account into a regular one
            // needs the destination amount. Any other pair, such as two external accounts, is
            // rejected as AccountsMatch.
            val (source, destination, mainCurrencyAmount) = when {
                account1 is RegularAccountTransaction && account2 is RegularAccountTransaction -> {
                    if(account1Amount == null) throw InvalidSourceAccountAmount
                    buildPairedTransfer(mainCurrency, account1, account2, account1Amount, account2Amount)
                }
                account1 is ExternalAccount && account2 is RegularAccountTransaction -> {
                    if(account2Amount == null) throw InvalidDestinationAccountAmount
                    buildDestinationTransfer(mainCurrency, account2, account1Amount, account2Amount)
                }
                account1 is RegularAccountTransaction && account2 is ExternalAccount -> {
                    if(account1Amount == null) throw InvalidSourceAccountAmount
                    buildSourceTransfer(mainCurrency, account1, account1Amount, account2Amount)
                }
                else -> throw AccountsMatch
            }

            // The time is converted to epoch milliseconds in the system time zone. The transfer
            // counts as scheduled only when its date is after today. The account id is null on
            // whichever side is external.
            Result.success(
                TransferTransactionRef(
                    time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                    mainCurrencyAmount,
                    (account1 as? RegularAccountTransaction)?.account?.id,
                    source,
                    (account2 as? RegularAccountTransaction)?.account?.id,
                    destination,
                    note = note?.trim(),
                    isScheduled = time.toLocalDate().isAfter(LocalDate.now()),
                    null,
                    0,
                )
            )
        } catch (e: BuildTransferTransactionException) {
            Result.failure(e)
        }
    }

    /**
     * The main-currency amount is the destination amount when the account already uses the main
     * currency. Otherwise the entered source amount is taken as the value in the main currency, or
     * the destination amount is converted if none was entered. Example: 100 EUR is received, the
     * main currency is UAH, and the source amount is 4200, so the main amount is 4200.
     */
    private suspend fun buildDestinationTransfer(
        mainCurrency: Currency2,
        account2: RegularAccountTransaction,
        sourceAmount: BigDecimal?,
        destinationAmount: BigDecimal,
    ): TransferAmounts {
        var mainMoney = Money(destinationAmount, account2.account.currency)
        if (mainCurrency != account2.account.currency) mainMoney = if(sourceAmount != null) {
            Money(sourceAmount, mainCurrency)
        } else {
            accountRepository.convertTo(mainMoney, mainCurrency)
        }
        return TransferAmounts(
            sourceAmount = null,
            destinationAmount = destinationAmount,
            mainCurrencyAmount = mainMoney.amount,
        )
    }

    /**
     * This mirrors buildDestinationTransfer. When the account's currency is not the main one, an
     * entered destination amount is taken as the value in the main currency; otherwise the source
     * amount is converted.
     */
    private suspend fun buildSourceTransfer(
        mainCurrency: Currency2,
        account1: RegularAccountTransaction,
        sourceAmount: BigDecimal,
        destinationAmount: BigDecimal?,
    ): TransferAmounts {
        var mainMoney = Money(sourceAmount, account1.account.currency)
        if (account1.account.currency != mainCurrency) mainMoney = if(destinationAmount != null) {
            Money(destinationAmount, mainCurrency)
        } else {
            accountRepository.convertTo(mainMoney, mainCurrency)
        }
        return TransferAmounts(
            sourceAmount = sourceAmount,
            destinationAmount = null,
            mainCurrencyAmount = mainMoney.amount,
        )
    }

    private suspend fun buildPairedTransfer(
        mainCurrency: Currency2,
        account1: RegularAccountTransaction,
        account2: RegularAccountTransaction,
        sourceAmount: BigDecimal,
        destinationAmount: BigDecimal?,
    ): TransferAmounts {
        val sourceMoney = Money(sourceAmount, account1.account.currency)
        // When both accounts share a currency, the destination reuses the source money and ignores
        // any entered destination amount.
        val destinationMoney = if (account2.account.currency == account1.account.currency) sourceMoney
        else if(destinationAmount != null) {
            Money(destinationAmount, account2.account.currency)
        } else {
            accountRepository.convertTo(sourceMoney, account2.account.currency)
        }

        val mainMoney: Money
        // The main amount comes from the side that already uses the main currency, with the source
        // side checked first, so no conversion is needed there. Example: 100 USD sent into a EUR
        // account as 92 EUR with EUR as the main currency gives a main amount of 92. Only when
        // neither side matches is the source converted.
        when {
            account1.account.currency == mainCurrency -> mainMoney = sourceMoney
            account2.account.currency == mainCurrency -> mainMoney = destinationMoney
            else -> mainMoney = accountRepository.convertTo(sourceMoney, mainCurrency)
        }
        return TransferAmounts(sourceAmount, destinationMoney.amount, mainMoney.amount)
    }
}
