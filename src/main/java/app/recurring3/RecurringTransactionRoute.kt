/*
 * Serializable route carrying an optional recurringTransactionId, where null selects no existing
 * record.
 */
package app.recurring3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("pw.mivorio.myincome.presentation.feature.recurring.RecurringTransactionRoute")
data class RecurringTransactionRoute(
    val recurringTransactionId: Int? = null,
)
