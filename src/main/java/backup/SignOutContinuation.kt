/*
 * Turns off auto sync, signs out, then flags the signed-out state.
 */
package backup

class SignOutContinuation(
    private val owner: BackupViewModel,
){
    suspend operator fun invoke() {
        owner.currency.setAutoSync(false)
        owner.auth.signOut()
        owner.signedOut.value = true
    }
}
