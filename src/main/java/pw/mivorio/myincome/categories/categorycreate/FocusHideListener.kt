/*
 * A focus listener that hides the soft keyboard whenever the view it is attached to loses focus.
 */
package pw.mivorio.myincome.categories.categorycreate

import android.view.View

import pw.mivorio.myincome.util.hideKeyboard

val FocusHideListener = View.OnFocusChangeListener { view, b ->
    if (!b) view.hideKeyboard()
}
