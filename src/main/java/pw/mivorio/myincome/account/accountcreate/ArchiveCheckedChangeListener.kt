package pw.mivorio.myincome.account.accountcreate

import android.widget.CompoundButton

/**
 * Greys out the form while the archive switch is on.
 */
class ArchiveCheckedChangeListener(
    private val fragment: AccountCreateFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        AccountCreateFragment.applyArchivedState(fragment, isChecked)
    }
}
