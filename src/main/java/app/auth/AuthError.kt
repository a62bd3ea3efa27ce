package app.auth

/** Why a sign-in step failed; SignInErrorEffect shows each as its own message. */
enum class AuthError {
    /** No network: the message stays until dismissed. */
    NetworkError,

    /** The service can't answer now: the message stays until dismissed. */
    TemporaryError,

    SessionExpired,
    ProfileLoadFailed,

    /** The sign-in request itself failed. */
    RequestFailed,

    /** The accounts to choose from couldn't be fetched; the screen opens its dialog. */
    AccountsFetchFailed,

    AccountUnavailable,
}
