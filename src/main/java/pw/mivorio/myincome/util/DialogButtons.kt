package pw.mivorio.myincome.util

import android.content.DialogInterface

/**
 * Runs an action when a dialog button is pressed.
 */
class DialogButtonAdapter(private val action: Runnable) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        action.run()
    }
}

/**
 * A cancel button: closes the dialog and nothing else.
 */
object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

/**
 * The button of an explanation dialog: closes it.
 */
object AcknowledgeListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
