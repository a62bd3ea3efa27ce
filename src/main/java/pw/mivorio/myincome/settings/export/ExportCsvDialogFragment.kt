/*
 * Shows a bottom sheet with two ways to export the view model's CSV text: save it to a document
 * the user picks, or write it to app storage and share it through a chooser. The dialog, its
 * binding and the document-creation launcher are all built inside onCreateDialog. Both export
 * paths run as coroutines in the fragment's lifecycle scope. Each reports its result with a toast
 * and logs failures to Timber and Crashlytics.
 */
package pw.mivorio.myincome.settings.export

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import pw.mivorio.myincome.BaseDialogFragment
import pw.mivorio.myincome.databinding.ExportCsvDialogBinding
import kotlinx.coroutines.launch
import pw.mivorio.myincome.BuildConfig
import pw.mivorio.myincome.R
import timber.log.Timber
import java.io.File

class ExportCsvDialogFragment : BaseDialogFragment() {

    private val viewModel: ExportCsvDialogViewModel by viewModels()
    /**
     * This is nullable so onDestroyView can drop it, and it is dereferenced with !! only while the
     * dialog is being built.
     */
    private var binding: ExportCsvDialogBinding? = null
    /**
     * Assigned in onCreateDialog, and saveCsv dismisses it, so saving must not start before the
     * dialog exists.
     */
    private lateinit var exportDialog: BottomSheetDialog

    private lateinit var getSaveLocation: ActivityResultLauncher<String>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflates the layout and looks up both buttons by hand, then wraps them in the binding
        // class; it throws if either ID is absent.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_export_csv, null, false)
        val saveButton = view.findViewById<TextView>(R.id.export_csv_save_button)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.export_csv_save_button))
        val sendButton = view.findViewById<TextView>(R.id.export_csv_send_button)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.export_csv_send_button))
        binding = ExportCsvDialogBinding(view as LinearLayout, saveButton, sendButton)
        exportDialog = BottomSheetDialog(requireContext(), theme)
        exportDialog.apply {
            setContentView(binding!!.root)
            // Opens fully expanded instead of at the peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = true
        }

        // The launcher has to be registered before the fragment reaches STARTED, and
        // onCreateDialog runs earlier than that. A null uri means the user cancelled the picker,
        // so nothing is written.
        getSaveLocation = registerForActivityResult(ActivityResultContracts.CreateDocument()) { uri: Uri? ->
            if (uri != null) {
                lifecycleScope.launch {
                    saveCsv(uri)
                }
            }
        }

        binding!!.sendButton.setOnClickListener {
            lifecycleScope.launch {
                sendCsv()
            }
        }

        binding!!.saveButton.setOnClickListener {
            // Passes the name the system picker suggests for the new document, and the chosen uri
            // arrives in the callback registered above.
            getSaveLocation.launch("my_income_data.csv")
        }

        return exportDialog
    }

    /**
     * Kotlin's toByteArray encodes the CSV as UTF-8. Success and failure both dismiss the sheet,
     * and any exception from opening the stream, generating or writing is caught and reported
     * instead of crashing.
     */
    private suspend fun saveCsv(uri: Uri) {
        try {
            val outputStream = requireContext().contentResolver.openOutputStream(uri)
            outputStream?.use { it.write(viewModel.generateCsvString().toByteArray()) }
            exportDialog.dismiss()
            Toast.makeText(requireContext(), "Export successful!", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
            exportDialog.dismiss()
            Toast.makeText(requireContext(), "Exporting failed..", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Overwrites my_income_data.csv in internal storage on every call. It then exposes the file as
     * a content uri through the FileProvider authority built from the application ID plus
     * ".fileprovider".
     */
    private suspend fun sendCsv() {
        val csv = viewModel.generateCsvString()
        val file = File(requireContext().filesDir, "my_income_data.csv")
        try {
            val fileOutputStream = file.outputStream()
            fileOutputStream.use { it.write(csv.toByteArray()) }
            FileProvider.getUriForFile(requireContext(), BuildConfig.APPLICATION_ID + ".fileprovider", file)
                    .let { uri ->
                        val shareIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/csv"
                            putExtra(Intent.EXTRA_SUBJECT, "My Income data")
                            putExtra(Intent.EXTRA_STREAM, uri)
                        }
                        val chooser = Intent.createChooser(shareIntent, requireContext().resources.getText(R.string.send_to))
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // grant permission
                        val resInfoList = requireContext().packageManager.queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY)
                        for (resolveInfo in resInfoList) {
                            val packageName = resolveInfo.activityInfo.packageName
                            requireContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        requireContext().startActivity(chooser)
                    }
        } catch (e: Exception) {
            Timber.e(e)
            FirebaseCrashlytics.getInstance().recordException(e)
            Toast.makeText(requireContext(), "Sending failed..", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the inflated views are not kept after the fragment's view is
        // destroyed.
        binding = null
    }
}
