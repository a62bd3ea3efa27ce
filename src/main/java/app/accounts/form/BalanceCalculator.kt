/*
 * Turns the form's raw input text into a Loaded state. The available balance is the entered
 * balance, made negative when it is marked as debt, plus the credit limit for credit accounts. It
 * is formatted with the stored currency format and tagged with a sign. Settings come from the view
 * model's shared balanceJob, which is awaited first.
 */
package app.accounts.form

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.dispatch2.DecimalUtils
import app.account.AccountType
import app.money.Money2
import app.model.AmountSign as BalanceSign
import util.AppUtils
import util.formatCurrencyWith
import java.math.BigDecimal

class BalanceCalculator(private val viewModel: TransactionsViewModel) {
    suspend fun calculate(input: InputState, transactionsCount: Int, inputError: FormError?, isTaskComplete: Boolean): Loaded {
        val settings = viewModel.balanceJob.await()
        val isNew = viewModel.accountId == null
        val availableBalance = try {
            // A debt balance is always forced negative. For example, "50" marked as debt becomes
            // -50, and a credit limit of "200" then gives 150, which is POSITIVE.
            val mainBalanceValue = if (input.isDebtBalance) BigDecimal.ZERO.subtract(BigDecimal(input.balance.ifBlank { "0" }).abs()) else BigDecimal(input.balance.ifBlank { "0" })
            val creditLimitValue = if (input.type == AccountType.CREDIT) BigDecimal(input.creditLimit.ifBlank { "0" }) else BigDecimal.ZERO
            val totalValue = mainBalanceValue.add(creditLimitValue)
            Money2(
                amount = AppUtils.formatCurrencyWith(totalValue, input.currency, settings.general.currencyFormat),
                sign = when {
                    DecimalUtils.isNegative(totalValue) -> BalanceSign.NEGATIVE
                    DecimalUtils.isZero(totalValue) -> BalanceSign.NEUTRAL
                    else -> BalanceSign.POSITIVE
                }
            )
        } catch (e: NumberFormatException) {
            // Text that BigDecimal cannot parse, such as "1,5", gives an empty neutral amount
            // rather than failing the whole state.
            FirebaseCrashlytics.getInstance().recordException(e)
            Money2(amount = "", sign = BalanceSign.NEUTRAL)
        }
        return Loaded(isNew, input, transactionsCount, availableBalance, inputError, isTaskComplete)
    }
}
