/*
 * Returns the wrapped fragment, typed as Any, each time it is invoked.
 */
package pw.mivorio.myincome.insights.budgets

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : () -> Any {
  override fun invoke(): Any {
    return fragment
  }
}
