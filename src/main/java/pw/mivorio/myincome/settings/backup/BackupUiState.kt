package pw.mivorio.myincome.settings.backup

/** Steps of the backup screen: asking the email, the password to sign in or to sign up, signed in. */
enum class BackupUiState { EMAIL, SIGN_IN, SIGN_UP, SIGNED_IN }
