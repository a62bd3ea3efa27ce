/*
 * On every change of the premium flag, this rebinds the fragment's save button to a
 * ButtonClickListener that carries the new flag.
 */
package pw.mivorio.myincome.categories.categorycreate

import androidx.lifecycle.Observer

class ButtonToggleObserver(val fragment: NewCategoryFragment) : Observer<Boolean?> {
    override fun onChanged(premium: Boolean?) {
        fragment.binding!!.saveButton.setOnClickListener(ButtonClickListener(this, premium))
    }
}
