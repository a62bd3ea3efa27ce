package accountdetails

/** What the account details screen shows. */
sealed class AccountDetailsState

/** Until the account, the settings and the date filter are read. */
data object Loading : AccountDetailsState()
