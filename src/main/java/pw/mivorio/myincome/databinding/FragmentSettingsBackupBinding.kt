/*
 * Binds the backup screen: the sign-in, Google sign-in and signed-in sections, the credential
 * fields with their containers, the sync and restore controls, and the texts for the user e-mail
 * and the last sync date. inflate inflates detached, attaches on request and calls bind. bind
 * resolves all seventeen ids under the LinearLayout root in one pass.
 */
package pw.mivorio.myincome.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import pw.mivorio.myincome.R

/** View binding for fragment_settings_backup.xml, written by hand. */
class FragmentSettingsBackupBinding(
    val root: LinearLayout,
    val toolbar: Toolbar,
    val signInLayout: LinearLayout,
    val googleSignInLayout: LinearLayout,
    val signedInLayout: LinearLayout,
    val passwordFirstLayout: LinearLayout,
    val passwordSecondLayout: LinearLayout,
    val emailEditText: EditText,
    val passwordFirstEditText: EditText,
    val passwordSecondEditText: EditText,
    val signInFlowButton: Button,
    val resendEmailVerificationButton: Button,
    val googleSignInButton: Button,
    val userEmail: TextView,
    val lastSyncDateText: TextView,
    val syncNowButton: Button,
    val restoreProgressBar: ProgressBar,
    val restoreButton: Button,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingsBackupBinding =
            bind(inflater.inflate(R.layout.fragment_settings_backup, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Positional arguments with repeated types (five LinearLayout, three EditText, five
         * Button) mean an out-of-order line compiles and binds the wrong view without error. The
         * two password EditTexts and their two layouts are the easiest to swap, so keep this list
         * matched to the constructor.
         */
        fun bind(root: View): FragmentSettingsBackupBinding = FragmentSettingsBackupBinding(
            root as LinearLayout,
            root.findViewById(R.id.toolbar),
            root.findViewById(R.id.sign_in_layout),
            root.findViewById(R.id.google_sign_in_layout),
            root.findViewById(R.id.signed_in_layout),
            root.findViewById(R.id.password_first_layout),
            root.findViewById(R.id.password_second_layout),
            root.findViewById(R.id.email_edit_text),
            root.findViewById(R.id.password_first_edit_text),
            root.findViewById(R.id.password_second_edit_text),
            root.findViewById(R.id.sign_in_flow_button),
            root.findViewById(R.id.resend_email_verification_button),
            root.findViewById(R.id.google_sign_in_button),
            root.findViewById(R.id.user_email),
            root.findViewById(R.id.last_sync_date_text),
            root.findViewById(R.id.sync_now_button),
            root.findViewById(R.id.restore_progress_bar),
            root.findViewById(R.id.restore_button),
        )
    }
}
