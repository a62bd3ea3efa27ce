package pw.mivorio.myincome

import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import pw.mivorio.myincome.data.database.AppDatabase
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier

/**
 * App-wide dependency container (replaces the first commit's Hilt wiring).
 * A dependency is looked up by type: the Context/Application, the AppDatabase, a DAO (any AppDatabase
 * method without parameters returning that type), an explicit binding, or else one instance of the
 * concrete class built from its constructor, each parameter resolved the same way.
 * Get one with `container.get(PrefsHelper::class.java)` or `container.get<PrefsHelper>()`.
 */
class AppContainer(val application: Application) {

    private val instances = HashMap<Class<*>, Any>()
    private val bindings = HashMap<Class<*>, () -> Any>()

    /** Binds a type (an interface, or a class needing special construction) to a provider. */
    fun <T : Any> bind(type: Class<T>, provider: () -> T) {
        synchronized(this) { bindings[type] = provider }
    }

    inline fun <reified T : Any> get(): T = get(T::class.java)

    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>): T = synchronized(this) {
        if (type.isInstance(application) && type != Any::class.java) return application as T
        instances[type]?.let { return it as T }
        val instance: Any = bindings[type]?.invoke()
            ?: if (type == AppDatabase::class.java) AppDatabase.getDatabase(application)
            else daoOf(type) ?: construct(type) { get(it) }
        instances[type] = instance
        instance as T
    }

    private fun daoOf(type: Class<*>): Any? {
        if (!type.isInterface && !Modifier.isAbstract(type.modifiers)) return null
        val method = AppDatabase::class.java.methods.firstOrNull {
            it.parameterCount == 0 && it.returnType == type
        } ?: return null
        return method.invoke(get(AppDatabase::class.java))
    }

    /** A ViewModelProvider.Factory building view models from their constructors. */
    val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            @Suppress("UNCHECKED_CAST")
            return construct(modelClass) { param ->
                if (param == SavedStateHandle::class.java) extras.createSavedStateHandle() else get(param)
            } as T
        }
    }

    companion object {
        /** Builds [type] with its public constructor taking the most parameters (the primary one). */
        fun construct(type: Class<*>, resolve: (Class<*>) -> Any?): Any {
            require(!type.isInterface && !Modifier.isAbstract(type.modifiers)) {
                "No binding for ${type.name}"
            }
            val constructor: Constructor<*> = type.constructors
                .filter { !it.isSynthetic && it.parameterTypes.none { p -> p.name == "kotlin.jvm.internal.DefaultConstructorMarker" } }
                .maxByOrNull { it.parameterCount }
                ?: throw IllegalArgumentException("No public constructor in ${type.name}")
            val args = constructor.parameterTypes.map { resolve(it) }
            return constructor.newInstance(*args.toTypedArray())
        }
    }
}

/** The container of the running application. */
val Context.appContainer: AppContainer
    get() = (applicationContext as BaseApplication).container
