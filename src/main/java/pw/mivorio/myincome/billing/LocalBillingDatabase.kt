/*
 * Provides one process-wide Room database, stored as "purchase_db", that holds SKU details and
 * premium status and hands out the purchase and category DAOs.
 */
package pw.mivorio.myincome.billing

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.common.core.billing.BillingCategoryDao
import app.common.core.billing.BillingPurchaseDao

@Database(entities = [AugmentedSkuDetails::class, PremiumStatus::class], version = 1)
abstract class LocalBillingDatabase : RoomDatabase() {

    abstract fun getPurchaseDao(): BillingPurchaseDao
    abstract fun getCategoryDao(): BillingCategoryDao

    companion object {
        @Volatile
        private var instance: LocalBillingDatabase? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the database exists, and
         * the second check inside synchronized stops two threads from each building one.
         */
        fun getInstance(context: Context): LocalBillingDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, LocalBillingDatabase::class.java, "purchase_db")
                .build().also { instance = it }
        }
    }
}
