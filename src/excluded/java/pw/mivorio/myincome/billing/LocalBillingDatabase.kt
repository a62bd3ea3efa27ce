package pw.mivorio.myincome.billing

import androidx.room.RoomDatabase
import app.common.core.billing.BillingCategoryDao
import app.common.core.billing.BillingPurchaseDao

abstract class LocalBillingDatabase : RoomDatabase() {

    abstract fun getPurchaseDao(): BillingPurchaseDao
    abstract fun getCategoryDao(): BillingCategoryDao

    companion object {
        @Volatile
        private var instance: LocalBillingDatabase? = null
    }
}
