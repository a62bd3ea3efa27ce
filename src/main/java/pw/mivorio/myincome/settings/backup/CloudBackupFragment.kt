/*
 * Runs the cloud backup settings screen: signing in through Firebase Auth with email or a Google
 * account, then starting backup or restore and showing their progress. The view model's state
 * LiveData is the single switch: each BackupUiState value decides which layouts are visible and
 * which click listener object is attached, and those listeners receive this fragment so they can
 * reach its fields and call setSignInState again. All lateinit fields are filled in onViewCreated,
 * so the listeners may only run after it. Progress pairs from the view model drive the spinner, a
 * failure toast, or a full app restart after a restore.
 */
package pw.mivorio.myincome.settings.backup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.work.WorkManager

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage

import pw.mivorio.myincome.BaseFragment
import pw.mivorio.myincome.R
import pw.mivorio.myincome.databinding.FragmentSettingsBackupBinding

import timber.log.Timber

import pw.mivorio.myincome.settings.backup.BackupClickListener

import kotlin.system.exitProcess

class CloudBackupFragment : BaseFragment(R.layout.fragment_settings_backup) {

    /**
     * Scoped to this fragment by viewModels(), so sign-in state and progress live in the view
     * model and outlive view recreation.
     */
    val viewModel: CloudBackupViewModel by viewModels()

    /**
     * Set in onViewCreated; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var auth: FirebaseAuth
    lateinit var gso: GoogleSignInOptions
    lateinit var googleSignInClient: GoogleSignInClient
    lateinit var signInLauncher: ActivityResultLauncher<Intent>
    lateinit var storage: FirebaseStorage
    /**
     * Assigned only when the state becomes SIGNED_IN, so code using it must run after that branch
     * has executed.
     */
    lateinit var firebaseStorageRef: StorageReference
    lateinit var workManager: WorkManager

    var _binding: FragmentSettingsBackupBinding? = null
    /**
     * Non-null view only between onCreateView and onDestroyView; outside that window the !!
     * throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSettingsBackupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view tree.
        _binding = null
    }

    fun hideKeyboard() {
        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the fragment's own view token, so this throws if called while the fragment has no
        // view.
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setupWithNavController(findNavController())

        binding.toolbar.inflateMenu(R.menu.sign_out_menu)
        // The listener reads auth and googleSignInClient, which are assigned further down; that is
        // fine because it only fires on a click, after onViewCreated has finished.
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item?.itemId) {
                R.id.sign_out -> {
                    auth.signOut()
                    googleSignInClient.signOut()
                    // Sign-out signs out of both Firebase and the Google client, stores 0 under
                    // "last_backup_date", and returns the UI to the EMAIL state.
                    viewModel.prefsHelper.sharedPreferences.edit().putLong("last_backup_date", 0L).apply()
                    viewModel.setSignInState(BackupUiState.EMAIL)
                    return@setOnMenuItemClickListener true
                }
                else -> return@setOnMenuItemClickListener false
            }
        }

        auth = Firebase.auth
        auth.useAppLanguage()

        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(requireContext(), gso)
        // Launches the Google account picker; its result is turned into a Firebase credential
        // below.
        signInLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                try {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                    // getResult throws ApiException when the Google sign-in failed; that
                    // exception, or a null account hitting the !! below, lands in the catch block.
                    val account = task.getResult(ApiException::class.java)
                    val credential = GoogleAuthProvider.getCredential(account!!.idToken, null)
                    // SignInCompleteListener receives this fragment and the Google task.
                    auth.signInWithCredential(credential).addOnCompleteListener(SignInCompleteListener(this, task))
                } catch (exception: Exception) {
                    Timber.e(exception, "Google Sign in failed")
                    // Failures are logged locally, sent to Crashlytics and shown to the user, but
                    // the state is left unchanged.
                    FirebaseCrashlytics.getInstance().recordException(exception)
                    Toast.makeText(
                        requireContext(),
                        "Google Sign in failed",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        storage = Firebase.storage

        workManager = WorkManager.getInstance(requireContext())

        // Picks the starting state: no user leads to EMAIL, a verified user to SIGNED_IN, and a
        // user whose email is unverified is treated as signed out (EMAIL).
        if (auth.currentUser == null)
            viewModel.setSignInState(BackupUiState.EMAIL)
        else if (auth.currentUser!!.isEmailVerified)
            viewModel.setSignInState(BackupUiState.SIGNED_IN)
        else
            viewModel.setSignInState(BackupUiState.EMAIL)

        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                BackupUiState.EMAIL -> {
                    binding.apply {
                        signInLayout.isVisible = true
                        googleSignInLayout.isVisible = true
                        signedInLayout.isVisible = false
                        passwordFirstLayout.isVisible = false
                        passwordSecondLayout.isVisible = false
                        resendEmailVerificationButton.isVisible = false
                        signInFlowButton.text = getString(R.string.sign_in_button_email_state_text)
                        toolbar.menu.findItem(R.id.sign_out).isVisible = false
                        // Entering EMAIL clears all three text fields, so returning from sign-in
                        // or sign-up forms starts empty.
                        emailEditText.setText("")
                        passwordFirstEditText.setText("")
                        passwordSecondEditText.setText("")
                        // Listeners are replaced on every state change, so the one flow button
                        // behaves differently per state.
                        signInFlowButton.setOnClickListener(EmailFlowClickListener(this@CloudBackupFragment))
                        googleSignInButton.setOnClickListener(GoogleSignInClickListener(this@CloudBackupFragment))
                    }
                }
                BackupUiState.SIGNED_IN -> {
                    binding.apply {
                        signedInLayout.isVisible = true
                        // The storage path is built from the user's uid, e.g. uid "abc" gives
                        // user/abc/database/.
                        signInLayout.isVisible = false
                        // Firebase storage references
                        firebaseStorageRef = storage.reference
                            .child("user/${auth.currentUser!!.uid}/database/")
                        toolbar.menu.findItem(R.id.sign_out).isVisible = true
                        // mutableLastBackup is given the account email here, not a date.
                        viewModel.mutableLastBackup.setValue(auth.currentUser!!.email)
                        viewModel.refreshLastBackupDate(firebaseStorageRef)
                        // The sync button gets BackupClickListener with 0 and the restore button
                        // gets it with 1.
                        syncNowButton.setOnClickListener(BackupClickListener(0, this@CloudBackupFragment))
                        restoreButton.setOnClickListener(BackupClickListener(1, this@CloudBackupFragment))
                    }
                }
                // SIGN_IN leaves signInLayout as EMAIL set it and only shows the first password
                // field.
                BackupUiState.SIGN_IN -> {
                    binding.apply {
                        passwordFirstLayout.isVisible = true
                        passwordSecondLayout.isVisible = false
                        googleSignInLayout.isVisible = false
                        resendEmailVerificationButton.isVisible = false
                        signInFlowButton.text = getString(R.string.sign_in_button_sign_in_state_text)
                        signInFlowButton.setOnClickListener(SignInClickListener(this@CloudBackupFragment))
                        resendEmailVerificationButton.setOnClickListener(ResendVerificationClickListener(this@CloudBackupFragment))
                    }
                }
                // SIGN_UP shows both password fields and does not change the resend button or
                // menu.
                BackupUiState.SIGN_UP -> {
                    binding.apply {
                        passwordFirstLayout.isVisible = true
                        passwordSecondLayout.isVisible = true
                        googleSignInLayout.isVisible = false
                        signInFlowButton.text = getString(R.string.sign_in_button_sign_up_state_text)
                        signInFlowButton.setOnClickListener(SignUpClickListener(this@CloudBackupFragment))
                    }
                }
                // The state LiveData can hold null, which is only logged.
                null ->
                    Timber.d("SingInFlowState null")
            }
        }

        viewModel.lastBackup.observe(viewLifecycleOwner) {
            // A null value is shown as an empty string.
            binding.userEmail.text = it ?: ""
        }

        viewModel.lastBackupDate.observe(viewLifecycleOwner) {
            binding.lastSyncDateText.text = it
        }

        // Each new non-null work id adds another observer, tied to the view lifecycle, on that
        // work's WorkInfo.
        viewModel.backupWorkId.observe(viewLifecycleOwner) {
            if (it != null) {
                workManager
                    .getWorkInfoByIdLiveData(it)
                    .observe(viewLifecycleOwner, BackupWorkObserver(this, it))
            }
        }

        viewModel.progress.observe(viewLifecycleOwner) {
            // The pair cases: (true, false) shows the spinner, (false, true) ends a restore by
            // restarting, (false, false) reports failure; any other pair changes nothing.
            if (it == Pair(true, false)) {
                binding.apply {
                    restoreProgressBar.isVisible = true
                    syncNowButton.isVisible = false
                }
            } else if (it == Pair(false, true)) {
                binding.apply {
                    restoreProgressBar.isVisible = false
                    syncNowButton.isVisible = true
                    // Relaunch the app so the restored data is loaded
                    val launchIntent = requireContext().packageManager
                        .getLaunchIntentForPackage(requireContext().packageName)
                        ?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // Finishing the activity, starting the launcher intent and killing the process
                    // makes a fresh process open the restored data; the !! throws if the package
                    // has no launch intent.
                    requireActivity().finish()
                    startActivity(launchIntent!!)
                    exitProcess(0)
                }
            } else if (it == Pair(false, false)) {
                binding.apply {
                    restoreProgressBar.isVisible = false
                    syncNowButton.isVisible = true
                    // After a failed restore the sync button returns and the user sees this toast.
                    Toast.makeText(
                        requireContext(),
                        "Data restore failed!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
