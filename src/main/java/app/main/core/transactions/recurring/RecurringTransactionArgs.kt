package app.main.core.transactions.recurring

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of `recurring_transaction_fragment`. The graph argument is "recurringTransactionId"
 * (the key the view model reads); -1 (View.NO_ID) means a new recurring transaction.
 */
data class RecurringTransactionArgs(val transactionId: Int = -1) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecurringTransactionArgs {
            bundle.classLoader = RecurringTransactionArgs::class.java.classLoader
            return RecurringTransactionArgs(bundle.getInt("recurringTransactionId", -1))
        }
    }
}
