/*
 * Handles the keyboard action key for the fragment's text fields. For codes 0 and 1, the Done
 * action clears focus, hides the keyboard and consumes the event; anything else returns false so
 * default handling runs.
 */
package pw.mivorio.myincome.account.accountcreate

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import pw.mivorio.myincome.util.hideKeyboard

class EditorActionListener(
    private val listener: Int,
    private val fragment: AccountCreateFragment
) : TextView.OnEditorActionListener{

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when(listener) {
            0, 1 -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    view.clearFocus()
                    fragment.hideKeyboard()
                    return true
                }
            }
        }
        return false
    }
}
