package pw.mivorio.myincome.categories.categorycreate

import c.a.a.i0.k.ButtonClickListener

import u.p.c0_2

class ButtonToggleObserver(private val fragment: NewCategoryFragment) : c0_2<Boolean> {
    /**
     * Each premium update replaces the listener, so a click always sees the latest value, which
     * may be null.
     */
    override fun a(premium: Boolean?) {
        fragment.binding!!.saveButton.setOnClickListener(ButtonClickListener(this, premium))
    }
}
