/*
 * Applies Boolean LiveData values to the fragment. Code 0 sets the include-balance switch without
 * animating it, and code 1 pops the back stack when the value is true.
 */
package pw.mivorio.myincome.account.accountcreate

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

class SwitchValueObserver<T>(
    private val switch: Int,
    private val fragment: AccountCreateFragment
) : Observer<T> {
    override fun onChanged(o: T) {
        when(switch) {
            1 -> if (o as Boolean) fragment.findNavController().popBackStack()
            0 -> {
                fragment.binding!!.includeBalanceSwitch.run {
                    isChecked = o as Boolean
                    jumpDrawablesToCurrentState()
                }
            }
        }
    }
}
