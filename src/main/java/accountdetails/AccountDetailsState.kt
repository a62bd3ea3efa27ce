package accountdetails

/** What the account details screen shows. */
sealed class AccountDetailsState
