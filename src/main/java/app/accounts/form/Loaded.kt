/*
 * The form state once input exists: the input with its computed balance, transaction count,
 * current error and completion flag.
 */
package app.accounts.form

import app.money.Money2

data class Loaded(
    val isNew: Boolean,
    val input: InputState,
    val transactionsCount: Int,
    val availableBalance: Money2,
    val inputError: FormError?,
    val isTaskComplete: Boolean
) : FormState()
