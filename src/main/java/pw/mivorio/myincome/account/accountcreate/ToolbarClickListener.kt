/*
 * Handles view clicks for the fragment. Code 0 asks before discarding changes, and code 1 shows a
 * dialog with one dismiss button that explains the annual return field. Any other code does
 * nothing.
 */
package pw.mivorio.myincome.account.accountcreate

import android.view.View
import androidx.appcompat.app.AlertDialog
import pw.mivorio.myincome.util.AcknowledgeListener

class ToolbarClickListener(private val kind: Int, private val fragment: AccountCreateFragment) : View.OnClickListener{
    override fun onClick(view: View) {
        when(kind) {
            0 -> AccountCreateFragment.confirmDiscard(fragment)
            1 -> AlertDialog.Builder(fragment.requireContext()).run {
                setMessage("Average yearly return by this account in percentage. Used for forecasting account balance increase. Leave blank if not applicable.")
                setNegativeButton("GOT IT!", AcknowledgeListener)
                show()
            }
        }
    }
}
