package pw.mivorio.myincome.databinding

import android.widget.LinearLayout
import android.widget.TextView

/** View binding for dialog_export_csv.xml, written by hand; the dialog builds it from its views. */
class ExportCsvDialogBinding(
    val root: LinearLayout,
    val saveButton: TextView,
    val sendButton: TextView,
)
