package pw.mivorio.myincome.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** Hides the soft keyboard shown for this view's window. */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/** Hides the soft keyboard shown for this fragment's view. */
fun Fragment.hideKeyboard() {
    view?.hideKeyboard()
}

/** Same as [Fragment.hideKeyboard]. */
fun Fragment.hideSoftKeyboard() = hideKeyboard()
