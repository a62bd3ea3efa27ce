/*
 * Shows the message held by remotePaymentMethods as a snackbar and then runs callback. Each known
 * message value maps to one string resource; a null message does nothing at all.
 */
package backup

import androidx.compose.material3.SnackbarHostState
import android.content.Context
import kotlin.NoWhenBranchMatchedException
import pw.mivorio.myincome.R

class ShowStateMessage(

    private val remotePaymentMethods: LimitProvider,
    private val owner: SnackbarHostState,
    private val body: Context,
    private val callback: () -> Unit,
    ){
    
    suspend operator fun invoke(){
        // A null message returns before any snackbar, so callback is skipped too; any unlisted
        // value throws.
        val text = when(remotePaymentMethods.message){
            null -> return
      TypographyMetrics -> body.getString(R.string.account_deleted)
            HorizontalTaskTabs -> body.getString(R.string.account_created)
          LeadingText-> body.getString(R.string.account_updated)
            FormError.Generic-> body.getString(R.string.restored_successfully)
         FormError.Incompatible -> body.getString(R.string.cropped_balance)
            else -> throw NoWhenBranchMatchedException()
        }

        // showSnackbar suspends until the snackbar is dismissed, so callback runs only after that.
        owner.showSnackbar(message = text)
        callback()
    }
    
}
