package accounts

/** What the accounts screen shows (LoadedState once the accounts are read). */
abstract class AccountsUiState
