package pw.mivorio.myincome

import android.app.Application
import androidx.work.Configuration

/**
 * Builds the app-wide [AppContainer] before the subclass's onCreate body runs, and fills every
 * lateinit field of the subclass from it by type.
 * As a [Configuration.Provider] it lets WorkManager.getInstance(context) initialise on demand.
 */
open class BaseApplication : Application(), Configuration.Provider {

    lateinit var container: AppContainer
        private set

    override fun onCreate() {
        container = AppContainer(this)
        var type: Class<*>? = javaClass
        while (type != null && type != BaseApplication::class.java) {
            type.declaredFields
                .filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) && !it.type.isPrimitive }
                .forEach { field ->
                    field.isAccessible = true
                    if (field.get(this) == null) field.set(this, container.get(field.type))
                }
            type = type.superclass
        }
        super.onCreate()
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
