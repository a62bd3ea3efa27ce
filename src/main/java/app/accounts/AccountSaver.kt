/*
 * Turns the editor's text input into an Account row and writes it through the account source.
 * Numbers are parsed and normalised before either path runs. An update copies the stored row so
 * that fields missing from the form survive, while a new account gets default flags and the next
 * order index. The method returns false only when the id to update is not found.
 */
package app.accounts

import app.account.Account
import app.accounts.form.InputState
import app.repository.AccountSource
import java.math.BigDecimal

/**
 * Creates a new account from the editor's input, or updates the account with the given id.
 */
class AccountSaver(
    private val accountDao: AccountSource,
) {
    suspend fun insertAccount(id: Int?, state: InputState): Boolean {
        val balance = when {
            state.balance.isNotBlank() -> {
                // toBigDecimal throws NumberFormatException on text it cannot parse, and this
                // method does not catch it.
                val parsed = state.balance.toBigDecimal()
                // With the debt flag the absolute value is negated; otherwise the absolute value is
                // kept, so "-20" stores 20.
                if (state.isDebtBalance) parsed.abs().negate() else parsed.abs()
            }
            else -> java.math.BigDecimal.ZERO
        }
        val creditLimit = if (state.creditLimit.isNotBlank()) {
            // The sign is dropped, so "-500" and "500" both store 500.
            state.creditLimit.toBigDecimal().abs()
        } else {
            BigDecimal.ZERO
        }
        val name = state.name.trim()
        // Details that are only whitespace are stored as null.
        val details = state.details?.trim()?.ifBlank { null }

        if (id != null) {
            val existing = accountDao.getAccountById(id) ?: return false
            accountDao.insertAccount(
                existing.copy(
                    type = state.type,
                    name = name,
                    details = details,
                    iconStyle = state.iconStyle,
                    currency = state.currency,
                    balance = balance,
                    creditLimit = creditLimit,
                    isArchived = state.isArchived,
                    includeBalance = existing.includeBalance,
                ),
            )
        } else {
            // This is one past the highest stored index: a max of 4 gives 5, and a null max, as
            // with no accounts, gives 0.
            val fallbackAccountOrderIndex = accountDao.queryMaxOrderIndex()?.plus(1) ?: 0
            accountDao.insertAccount(
                Account(
                    type = state.type,
                    name = name,
                    details = details,
                    iconStyle = state.iconStyle,
                    currency = state.currency,
                    balance = balance,
                    creditLimit = creditLimit,
                    isPrimary = false,
                    isArchived = state.isArchived,
                    includeBalance = true,
                    orderIndex = fallbackAccountOrderIndex,
                    id = 0,
                ),
            )
        }

        return true
    }
}
