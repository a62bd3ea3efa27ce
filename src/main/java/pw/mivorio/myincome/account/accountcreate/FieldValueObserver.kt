package pw.mivorio.myincome.account.accountcreate

import androidx.lifecycle.Observer

/**
 *  Observer writing an observed value into one of the
 *  fragment's fields.
 *  @param T is the expected value type.
 *  @param field Int to distinguish the field to set.
 *  @param fragment Receiving fragment.
 */
class FieldValueObserver<T>(
    private val field: Int,
    private val fragment: AccountCreateFragment
) : Observer<T> {
    /**
     * Code 0 ignores null, so an absent annual return leaves the field as it is. Codes 1 and 2
     * pass null on, which empties the field.
     */
    override fun onChanged(o: T) {
        when (field) {
            3 -> fragment.binding!!.balanceLayout.setHelperText(o as String?)
            2 -> fragment.binding!!.balanceText.setText(o as String?)
            1 -> fragment.binding!!.nameText.setText(o as String?)
            0 -> {
                if (o != null)
                    fragment.binding!!.annualReturnText.setText(o as String)
            }
        }
    }
}
