/*
 * One account row of a statement; every field, balances and amounts included, is a String.
 */
package app.statement

data class AccountEntry(
    val account: String,
    val openingBalance: String,
    val closingBalance: String,
    val moneyOut: String,
    val moneyIn: String
)
