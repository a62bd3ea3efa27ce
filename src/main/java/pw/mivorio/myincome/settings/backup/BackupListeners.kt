/*
 * Drives the cloud backup screen through sign-in, backup and restore. When the sign-in service
 * accepts the Google account, the view model moves to SIGNED_IN; the email buttons only report
 * that email sign-in is unavailable and return to the EMAIL step. Backing up enqueues a unique
 * worker whose WorkInfo BackupWorkObserver follows. Restoring downloads the remote database file,
 * swaps it in place of the local one and reports through the view model's progress pair.
 */
package pw.mivorio.myincome.settings.backup

import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import pw.mivorio.myincome.R
import pw.mivorio.myincome.appContainer
import pw.mivorio.myincome.data.database.AppDatabase
import pw.mivorio.myincome.prefs.PrefsHelper
import pw.mivorio.myincome.workers.CloudBackupWorker
import timber.log.Timber
import java.util.UUID

/** The Google account was accepted by the sign-in service: the screen shows the signed-in state. */
class SignInCompleteListener(
    private val fragment: CloudBackupFragment,
    private val googleTask: Task<GoogleSignInAccount>
) : OnCompleteListener<AuthResult> {
    /**
     * On failure the exception is logged and sent to Crashlytics before the user sees a short
     * message, and the sign-in state stays as it was.
     */
    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            fragment.viewModel.setSignInState(BackupUiState.SIGNED_IN)
        } else {
            Timber.e(task.exception, "Firebase sign in failed")
            task.exception?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            Toast.makeText(fragment.requireContext(), "Sign in failed", Toast.LENGTH_SHORT).show()
        }
    }
}

class GoogleSignInClickListener(private val fragment: CloudBackupFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.signInLauncher.launch(fragment.googleSignInClient.signInIntent)
    }
}

/** Email step: a valid address moves on to the password. */
class EmailFlowClickListener(private val fragment: CloudBackupFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val email = fragment.binding().emailEditText.text.toString().trim()
        // The address is trimmed first and then checked against Android's email pattern.
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            fragment.hideKeyboard()
            fragment.viewModel.setSignInState(BackupUiState.SIGN_IN)
        } else {
            fragment.binding().emailEditText.error = "Enter a valid email"
        }
    }
}

/** The sign-in service here signs in with Google accounts only. */
class SignInClickListener(private val fragment: CloudBackupFragment) : View.OnClickListener {
    override fun onClick(v: View?) = emailSignInUnavailable(fragment)
}

class SignUpClickListener(private val fragment: CloudBackupFragment) : View.OnClickListener {
    override fun onClick(v: View?) = emailSignInUnavailable(fragment)
}

class ResendVerificationClickListener(private val fragment: CloudBackupFragment) : View.OnClickListener {
    override fun onClick(v: View?) = emailSignInUnavailable(fragment)
}

/**
 * Shared by the three email buttons: a message, then back to the EMAIL step.
 */
private fun emailSignInUnavailable(fragment: CloudBackupFragment) {
    Toast.makeText(fragment.requireContext(), R.string.backup_email_sign_in_unavailable, Toast.LENGTH_SHORT).show()
    fragment.viewModel.setSignInState(BackupUiState.EMAIL)
}

/**
 * Throws when the view is gone, so it may only be used while the fragment's view exists.
 */
private fun CloudBackupFragment.binding() = _binding!!

/**
 * 0: backs up now (a [CloudBackupWorker] whose progress [BackupWorkObserver] follows);
 * 1: restores the backup over the local database, then the app restarts.
 */
class BackupClickListener(private val action: Int, private val fragment: CloudBackupFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any action other than 0 restores.
        if (action == 0) backUp() else restore()
    }

    private fun backUp() {
        val request = OneTimeWorkRequestBuilder<CloudBackupWorker>().build()
        // KEEP leaves an unfinished work of the same name in place and drops this request.
        fragment.workManager.enqueueUniqueWork("cloud_backup_work", ExistingWorkPolicy.KEEP, request)
        fragment.viewModel.mutableBackupWorkId.value = request.id
    }

    private fun restore() {
        val context = fragment.requireContext().applicationContext
        val viewModel = fragment.viewModel
        // The progress pair reads (busy, restored): true/false while working, false/false on
        // failure, and false/true once the new file is in place.
        viewModel.mutableProgress.value = Pair(true, false)
        val remote = fragment.firebaseStorageRef.child("finance_database")
        // Downloading into a separate file leaves the current database untouched until the
        // download has succeeded.
        val downloaded = context.getDatabasePath("finance_database_temp")
        remote.getFile(downloaded).addOnCompleteListener { download ->
            if (!download.isSuccessful) {
                Timber.e(download.exception, "Restore failed")
                downloaded.delete()
                viewModel.mutableProgress.value = Pair(false, false)
                return@addOnCompleteListener
            }
            remote.metadata.addOnCompleteListener { metadata ->
                if (metadata.isSuccessful) metadata.result.getCustomMetadata("main_currency")?.let {
                    context.appContainer.get<PrefsHelper>().setMainCurrencyCode(it)
                }
                // The database is closed before its files are removed, so no open connection keeps
                // using them.
                AppDatabase.getDatabase(context).close()
                val database = context.getDatabasePath("finance_database")
                database.delete()
                downloaded.renameTo(database)
                // The old write-ahead log and shared-memory files belong to the deleted database,
                // and removing them keeps SQLite from applying them to the restored file.
                context.getDatabasePath("finance_database-shm").delete()
                context.getDatabasePath("finance_database-wal").delete()
                viewModel.mutableProgress.value = Pair(false, true)
            }
        }
    }
}

/** Follows the backup work [id]: the buttons wait while it runs, then the backup date is shown. */
class BackupWorkObserver(private val fragment: CloudBackupFragment, private val id: UUID) : Observer<WorkInfo?> {
    override fun onChanged(value: WorkInfo?) {
        val info = value ?: return
        val binding = fragment._binding ?: return
        // Both buttons stay disabled until the work reaches a finished state (succeeded, failed or
        // cancelled); a cancelled work only re-enables them.
        binding.syncNowButton.isEnabled = info.state.isFinished
        binding.restoreButton.isEnabled = info.state.isFinished
        when (info.state) {
            WorkInfo.State.SUCCEEDED -> {
                fragment.viewModel.refreshLastBackupDate(fragment.firebaseStorageRef)
                Toast.makeText(fragment.requireContext(), "Backup done", Toast.LENGTH_SHORT).show()
            }
            WorkInfo.State.FAILED ->
                Toast.makeText(fragment.requireContext(), "Backup failed", Toast.LENGTH_SHORT).show()
            else -> {}
        }
    }
}
