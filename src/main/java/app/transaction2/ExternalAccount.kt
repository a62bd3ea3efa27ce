package app.transaction2

import app.base.AccountBase

/** The side of a transfer that is none of the app's accounts (money from or to outside). */
data object ExternalAccount : AccountBase()
