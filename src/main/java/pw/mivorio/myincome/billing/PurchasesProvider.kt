package pw.mivorio.myincome.billing

import kotlinx.coroutines.flow.Flow

/** Whether the user owns premium. */
interface PurchasesProvider {
    /** Emits the stored premium state, false until a purchase is recorded. */
    val premium: Flow<Boolean>

    fun getPremiumState(): Flow<Boolean> = premium

    suspend fun isPremium(): Boolean
}
