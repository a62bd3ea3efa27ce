package app.accountdetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The account details screen's navigation route (type-safe navigation argument: the account's id). */
@Serializable
@SerialName("pw.mivorio.myincome.presentation.feature.accountdetails.AccountDetailsRoute")
data class AccountDetailsRoute(val accountId: Int)
