/*
 * Function object that, when invoked, fetches a dependency from Koin's global container and picks
 * its type by kind.
 */
package notification

import org.koin.core.context.GlobalContext
import pw.mivorio.myincome.data.receiver.RecurringTransactionNotificationReceiver
import app.repository.CurrencyRepository
import app.repository.SourceStore

class RecurringDaoProvider(
    private val receiver: RecurringTransactionNotificationReceiver,
    private val kind: Int,
) : () -> Any {
    // kind 0 resolves the settings source, any other kind the transaction store
    override fun invoke(): Any {
        return when (kind) {
            // Koin must already be started when this runs, or GlobalContext.get() throws.
            0 -> GlobalContext.get().get<CurrencyRepository>()
            else -> GlobalContext.get().get<SourceStore>()
        }
    }
}
