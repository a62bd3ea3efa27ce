/*
 * Links the note dialog's root LinearLayout to its note text field and its suggestion chip group.
 * Both are found by id when the binding is constructed, and inflate creates the tree and hands it
 * to bind.
 */
package pw.mivorio.myincome.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pw.mivorio.myincome.R

/** View binding for R.layout.dialog_transaction_note, written by hand. */
class DialogTransactionNoteBinding private constructor(val root: android.widget.LinearLayout) {
    val transactionDialogNoteText: android.widget.EditText = root.findViewById(R.id.transactionDialogNoteText)
    val noteSuggestionsChipGroup: com.google.android.material.chip.ChipGroup = root.findViewById(R.id.noteSuggestionsChipGroup)

    companion object {
        fun bind(view: View): DialogTransactionNoteBinding = DialogTransactionNoteBinding(view as android.widget.LinearLayout)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogTransactionNoteBinding {
            // Passing parent with attachToRoot false lets the parent supply layout params without
            // adopting the view. The add happens only on the next line, and a null parent skips it
            // silently.
            val view = inflater.inflate(R.layout.dialog_transaction_note, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
