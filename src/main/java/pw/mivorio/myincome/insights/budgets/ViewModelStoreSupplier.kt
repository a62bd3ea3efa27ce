/*
 * Casts whatever the supplier returns to ViewModelStoreOwner and returns its store, throwing
 * ClassCastException for any other type.
 */
package pw.mivorio.myincome.insights.budgets

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(private val supplier: () -> Any) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return (supplier() as ViewModelStoreOwner).viewModelStore
  }
}
