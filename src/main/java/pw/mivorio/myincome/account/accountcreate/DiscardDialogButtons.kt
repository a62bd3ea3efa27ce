package pw.mivorio.myincome.account.accountcreate

import androidx.navigation.fragment.findNavController

/**
 * The discard button of the confirmation: leaves the form without saving.
 */
class DiscardDialogButtons(private val fragment: AccountCreateFragment) : Runnable {
    override fun run() {
        fragment.findNavController().popBackStack()
    }
}
