package app.auth

/** The signed-in user as the app sees it: id, email (if any) and whether the email is verified. */
data class AuthUser(
    val id: String,
    val email: String?,
    val isVerified: Boolean
)
