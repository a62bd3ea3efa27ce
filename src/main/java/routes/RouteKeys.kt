package routes

/** The account id argument of app.accountdetails.AccountDetailsRoute (its element name). */
const val ACCOUNT_ID_KEY = "accountId"
