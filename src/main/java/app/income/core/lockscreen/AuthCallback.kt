package app.income.core.lockscreen

import androidx.biometric.BiometricPrompt
import pw.mivorio.myincome.lockscreen.LockScreenFragment

/**
 * Result of the lock screen's system prompt: a successful authentication unlocks the app; errors
 * and failures leave the lock screen shown, where the unlock button opens the prompt again.
 */
class AuthCallback(private val fragment: LockScreenFragment) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        fragment.viewModel.unlockedState.value = true
    }
}
