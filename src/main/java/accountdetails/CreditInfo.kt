/*
 * Credit figures already formatted as strings, plus the used share as a float.
 */
package accountdetails

data class CreditInfo(
    val availableBalance: String,
    val creditLimit: String,
    val usedBalance: String,
    val usedPercent: Float
)
