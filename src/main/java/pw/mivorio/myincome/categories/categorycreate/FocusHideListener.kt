package pw.mivorio.myincome.categories.categorycreate

import android.view.View

import q.a.a.a.v0.m.j1.c_2

/**
 * Acts only when focus is lost; gaining focus does nothing.
 */
val FocusHideListener = View.OnFocusChangeListener { view, b ->
    if (!b) c_2.l0(view)
}
