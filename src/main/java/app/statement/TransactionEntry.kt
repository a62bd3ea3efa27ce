/*
 * One transaction row of a statement, with every field, amounts included, held as a String.
 */
package app.statement

data class TransactionEntry(
    val date: String,
    val account: String,
    val description: String,
    val note: String,
    val moneyOut: String,
    val moneyIn: String
)
