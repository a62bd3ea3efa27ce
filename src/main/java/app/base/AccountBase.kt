package app.base

/**
 * One side of a transfer: a stored account (app.transaction2.RegularAccountTransaction) or
 * outside the app's accounts (app.transaction2.ExternalAccount).
 */
abstract class AccountBase
