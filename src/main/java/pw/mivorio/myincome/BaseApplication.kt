/*
 * Sets up the application's dependency container and the WorkManager configuration. onCreate fills
 * the container with the bindings that cannot come from constructors. It then injects the
 * subclass's fields through reflection, and only after that runs the platform's onCreate.
 */
package pw.mivorio.myincome

import android.app.Application
import androidx.work.Configuration
import app.income.core.data.api.ExchangeRatesApi
import com.squareup.moshi.Moshi
import pw.mivorio.myincome.billing.BillingRepository
import pw.mivorio.myincome.billing.PurchasesProvider
import pw.mivorio.myincome.prefs.PrefsHelper
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the app-wide [AppContainer] before the subclass's onCreate body runs, and fills every
 * lateinit field of the subclass from it by type.
 * As a [Configuration.Provider] it lets WorkManager.getInstance(context) initialise on demand.
 */
open class BaseApplication : Application(), Configuration.Provider {

    lateinit var container: AppContainer
        private set

    override fun onCreate() {
        container = AppContainer(this).apply {
            // PurchasesProvider resolves through get(BillingRepository). Both types therefore
            // share one cached BillingRepository.
            bind(PurchasesProvider::class.java) { get(BillingRepository::class.java) }
            // The API is built only when it is first requested. Its base URL is read from
            // PrefsHelper at that moment.
            bind(ExchangeRatesApi::class.java) {
                Retrofit.Builder()
                    .baseUrl(get(PrefsHelper::class.java).getExchangeRatesUrl())
                    .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
                    .build()
                    .create(ExchangeRatesApi::class.java)
            }
        }
        var type: Class<*>? = javaClass
        // The walk starts at the runtime subclass and goes up through its superclasses. It stops
        // before BaseApplication, so container itself is never injected.
        while (type != null && type != BaseApplication::class.java) {
            type.declaredFields
                .filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) && !it.type.isPrimitive }
                .forEach { field ->
                    field.isAccessible = true
                    // Any non-static, non-primitive field that is still null is resolved by its
                    // declared type. Fields that already hold a value are left alone.
                    if (field.get(this) == null) field.set(this, container.get(field.type))
                }
            type = type.superclass
        }
        // Runs last, so injected fields are already set when the rest of application start-up uses
        // them.
        super.onCreate()
    }

    /**
     * Each read returns a new default configuration.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
