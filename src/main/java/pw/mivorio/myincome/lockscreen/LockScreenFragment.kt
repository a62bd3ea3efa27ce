/*
 * Shows a lock screen that asks for a biometric or device-credential check as soon as its view is
 * created, and again on each tap of the unlock button. It inflates its layout by hand and builds
 * the binding only when both the image view and the button are found. It clears the binding in
 * onDestroyView. The prompt's result goes to AuthCallback, while the fragment watches the view
 * model's unlocked LiveData and navigates to the home screen chosen in the preferences once that
 * value turns true.
 */
package pw.mivorio.myincome.lockscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.ActionOnlyNavDirections
import pw.mivorio.myincome.BaseFragment
import app.income.core.databinding.FragmentLockScreenBinding
import app.income.core.lockscreen.AuthCallback
import app.income.core.lockscreen.NavActionWithArgs
import com.google.android.material.button.MaterialButton
import pw.mivorio.myincome.R

class LockScreenFragment : BaseFragment(R.layout.fragment_lock_screen) {

    /**
     * viewModels() scopes this to the fragment, so the flag survives configuration changes but not
     * the fragment's removal.
     */
    val viewModel: LockScreenViewModel by viewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated reads it with !!, so
     * using it outside that window throws.
     */
    var binding: FragmentLockScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_lock_screen, container, false)
        // Holds the ID being looked up next, so the exception below names the first view that was
        // not found.
        var missingId = R.id.imageView
        val imageView = v.findViewById<ImageView>(R.id.imageView)
        if (imageView != null) {
            missingId = R.id.unlock_button
            val unlockButton = v.findViewById<MaterialButton>(R.id.unlock_button)
            if (unlockButton != null) {
                // The cast requires the layout's top-level view to be a ConstraintLayout; any
                // other root throws ClassCastException here.
                binding = FragmentLockScreenBinding(v as ConstraintLayout, imageView, unlockButton)
                return binding!!.root
            }
        }
        // A view required by the binding is missing from the layout
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so they don't outlive the view hierarchy while the fragment
        // itself stays alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Navigates to the home screen once unlocked
        viewModel.unlocked.observe(viewLifecycleOwner) { unlocked ->
            if (unlocked) {
                // On success, go to the chosen home screen
                val direction = when (viewModel.prefs.getHomeScreen().ordinal) {
                    0 -> ActionOnlyNavDirections(R.id.action_lockscreen_fragment_to_dasboard_fragment)
                    1 -> ActionOnlyNavDirections(R.id.action_lockscreen_fragment_to_categories_fragment)
                    2 -> ActionOnlyNavDirections(R.id.action_lockscreen_fragment_to_insights_fragment)
                    // Ordinal 3 uses NavActionWithArgs rather than a plain action ID; any ordinal
                    // above 3 reaches the else branch and throws, so a new home screen value needs
                    // its own branch here.
                    3 -> NavActionWithArgs(-1, -1)
                    else -> throw NoWhenBranchMatchedException()
                }
                navigate(direction)
            }
        }

        // Biometric authentication setup
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Unlock app")
            .setAllowedAuthenticators(DEVICE_CREDENTIAL or BIOMETRIC_WEAK)
            .build()
        // Callbacks run on the main thread through the main executor, and a new prompt is built
        // each time the view is created.
        val biometricPrompt = BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()), AuthCallback(this))
        // Prompts straight away, without waiting for a tap.
        biometricPrompt.authenticate(promptInfo)

        // Reuses the same prompt and settings, so the user can try again after the first prompt
        // closes without unlocking.
        binding!!.unlockButton.setOnClickListener {
            biometricPrompt.authenticate(promptInfo)
        }
    }
}
