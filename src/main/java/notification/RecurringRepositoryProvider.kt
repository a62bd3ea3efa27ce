package notification

import org.koin.core.context.GlobalContext
import pw.mivorio.myincome.data.receiver.PendingRecurringNotificationReceiver
import app.repository.CurrencyRepository
import app.repository.RecurrenceDataSource

/**
 * Resolves from the global Koin container on each call, which throws if Koin hasn't started.
 * Callers cast the Any result.
 */
class RecurringRepositoryProvider(
    private val receiver: PendingRecurringNotificationReceiver,
    private val kind: Int,
) : () -> Any {
    // kind 0 resolves the settings source, any other kind the recurring data source
    override fun invoke(): Any {
        return when (kind) {
            0 -> GlobalContext.get().get<CurrencyRepository>()
            else -> GlobalContext.get().get<RecurrenceDataSource>()
        }
    }
}
