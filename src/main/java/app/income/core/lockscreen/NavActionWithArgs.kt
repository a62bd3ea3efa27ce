package app.income.core.lockscreen

import android.os.Bundle
import androidx.navigation.NavDirections
import pw.mivorio.myincome.R

/** Lock screen to the transactions screen; -1 means no account / no category filter. */
data class NavActionWithArgs(val accountId: Int, val categoryId: Int) : NavDirections {
    override val actionId: Int get() = R.id.action_lockscreen_fragment_to_transactions_fragment
    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("accountId", accountId)
            putInt("categoryId", categoryId)
        }
}
