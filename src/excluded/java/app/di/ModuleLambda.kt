/*
 * Holds many small two-argument functions in one class, and the integer given to the constructor
 * picks which one `invoke` runs. Each branch casts its two arguments to the types it expects, so a
 * caller must pass the matching pair or get a ClassCastException. Most branches are Koin factories
 * that take a `Scope` and `ParametersHolder`, fetch dependencies with `get` and
 * `androidContext()`, and return a new service. The other branches are coroutine-context fold
 * steps, list-item keys, settings and geometry comparisons, and serializer lookups. The instance
 * keeps no state besides `arity`, and any value outside 0–28 falls through to the last branch.
 */
package app.di

import Ja.O_2
import N5.E_2
import N5.H_2
import Y.s3_2
import account.AccountDatabaseHolder
import androidx.compose.ui.geometry.Rect
import androidx.room.Room
import app.backup.BackupDeps
import currency.CurrencyRepository
import app.calendar2.DayData
import device.DeviceFiles
import device.DeviceSettings
import filter.FilterHolder
import contextwrap.ContextHolder
import j6.T
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import app.labels.TransactionTypeLabelResolver
import licenses.LicenseEntry
import listitem.EntryItem
import listitem.GroupItem
import listitem.HeaderItem
import app.ui.model.ListItem
import migration.SettingsMigration
import migrations.DatabaseMigrations
import network.NetworkChecker
import org.json.JSONObject
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import pw.mivorio.myincome.data.local.database.AppDatabase
import pw.mivorio.myincome.domain.usecase.backup.RestoreBackupUseCase
import resources.CurrencyResourceProvider
import resources.ResourceProvider
import app.settings.model.SettingsModel
import app.dao.DatabaseStorage
import sync.AppScopeService

/**
 * The selector is fixed at construction, so every call on one instance runs the same branch; both
 * parameters are untyped and each branch checks them only through casts.
 */
class ModuleLambda(private val arity: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (arity) {
            0 -> {
                // Keys a list item: headers use the epoch day of their date and entries and groups
                // use their id, so a header dated 1970-01-02 gets key 1; the index is ignored, and
                // any other ListItem subtype throws NoWhenBranchMatchedException.
                val index = p1 as Int
                val item = p2 as ListItem
                return when (item) {
                    is HeaderItem -> item.date.toEpochDay()
                    is EntryItem -> item.id
                    is GroupItem -> item.id
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val clazz = p1 as KClass<*>
                val args = p2 as List<*>
                // If this call returns null, `!!` throws NullPointerException before `d0` runs.
                val serializers = za.d_2.i0(J7.a_2.a, args, true)!!
                return za.d_2.d0(clazz, serializers, C7.g_2(0, args))
            }
            2 -> {
                val clazz = p1 as KClass<*>
                val args = p2 as List<*>
                val serializers = za.d_2.i0(J7.a_2.a, args, true)!!
                // Same as branch 1 except that `C7.g_2` gets 1 instead of 0, and a non-null result
                // is passed through `Ha.c_2.t` while null is returned unchanged.
                val serializer = za.d_2.d0(clazz, serializers, C7.g_2(1, args))
                return serializer?.let { Ha.c_2.t(it) }
            }
            3 -> {
                val factory = p1 as Scope
                val p = p2 as ParametersHolder
                // Each call makes a new scope; the SupervisorJob keeps one failed child from
                // cancelling its siblings or the scope, and work runs on the Default dispatcher.
                return CoroutineScope(SupervisorJob() + Dispatchers.Default)
            }
            4 -> {
                val factory = p1 as Scope
                val p = p2 as ParametersHolder
                val context = factory.androidContext()
                // Each `get` resolves from the same scope and throws if no definition exists; the
                // constructor below takes these values in a different order from the order they
                // are fetched here.
                val appDatabase = factory.get<AppDatabase>()
                val networkChecker = factory.get<NetworkChecker>()
                val accountDatabaseHolder = factory.get<AccountDatabaseHolder>()
                val currencyRepository = factory.get<CurrencyRepository>()
                val databaseStorage = factory.get<DatabaseStorage>()
                return BackupDeps(appDatabase, context, networkChecker, accountDatabaseHolder, currencyRepository, databaseStorage)
            }
            5 -> {
                val factory = p1 as Scope
                val p = p2 as ParametersHolder
                val context = factory.androidContext()
                val appDatabase = factory.get<AppDatabase>()
                val networkChecker = factory.get<NetworkChecker>()
                val currencyRepository = factory.get<CurrencyRepository>()
                val databaseStorage = factory.get<DatabaseStorage>()
                // Uses the same dependencies as the BackupDeps branch except
                // AccountDatabaseHolder, and passes the context first.
                return RestoreBackupUseCase(context, appDatabase, networkChecker, currencyRepository, databaseStorage)
            }
            6 -> {
                val json = p1 as JSONObject
                val index = p2 as String
                // `getString` throws JSONException when "name" is absent, while the other fields
                // use `optString`, so their absence does not fail the entry; the String argument
                // goes into the last constructor slot.
                val name = json.getString("name")
                val url = json.optString("url")
                val year = json.optString("year")
                val spdxId = json.optString("spdxId")
                val content = json.optString("content")
                return LicenseEntry(name, url, year, spdxId, content, index)
            }
            7 -> {
                val provider = p1 as k0.b_2
                val currency = p2 as E_2
                // Branches 7 and 8 build the same pair shape and differ only in which field of the
                // currency supplies the second element; the first argument is not used.
                val value = currency.e.i()
                val symbol = currency.g
                return Pair(value, symbol)
            }
            8 -> {
                val provider = p1 as k0.b_2
                val currency = p2 as H_2
                val value = currency.e.i()
                val symbol = currency.d
                return Pair(value, symbol)
            }
            9 -> {
                val acc = p1 as String
                val element = p2 as CoroutineContext.Element
                // Joins the elements' text with ", ": folding A then B from an empty string gives
                // "A" and then "A, B".
                return if (acc.length == 0) element.toString() else acc + ", " + element
            }
            10 -> {
                // Fold step of context addition: the continuation interceptor is kept outermost
                val folded = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Removing the element's own key first means an existing entry with that key is
                // replaced rather than kept twice.
                val removed = folded.minusKey(element.key)
                // When the element was the only entry, the result is the element itself and no
                // wrapper is made.
                if (removed === EmptyCoroutineContext) {
                    return element
                }
                val interceptor = removed[ContinuationInterceptor]
                return if (interceptor == null) {
                    CombinedContext(removed, element)
                } else {
                    // The interceptor is taken out and added back as the right-most entry, so
                    // folding a name into [job, dispatcher] gives ((job, name), dispatcher).
                    val left = removed.minusKey(ContinuationInterceptor)
                    if (left === EmptyCoroutineContext) {
                        CombinedContext(element, interceptor)
                    } else {
                        CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
            11 -> {
                val factory = p1 as Scope
                val p = p2 as ParametersHolder
                // Needs a CoroutineScope registered under the "applicationCoroutineScope"
                // qualifier; without it, resolution throws here.
                val applicationScope = factory.get<CoroutineScope>(StringQualifier("applicationCoroutineScope"))
                val currencyRepository = factory.get<CurrencyRepository>()
                return FilterHolder(applicationScope, currencyRepository)
            }
            12 -> {
                val factory = p1 as Scope
                val p = p2 as ParametersHolder
                val context = factory.androidContext()
                return TransactionTypeLabelResolver(context)
            }
            13 -> {
                val factory = p1 as Scope
                val p = p2 as ParametersHolder
                val context = factory.androidContext()
                return ContextHolder(context)
            }
            14 -> {
                val group = p1 as Int
                val tx = p2 as DayData
                // Keys a day by its date's string form; the group index is ignored.
                val date = tx.date
                return date.toString()
            }
            15 -> {
                val oldSettings = p1 as SettingsModel
                val newSettings = p2 as SettingsModel
                val oldGeneral = oldSettings.general
                val newGeneral = newSettings.general
                // Returns true when both currency format and main currency are unchanged, so a
                // change to any other setting still counts as equal.
                return oldGeneral.currencyFormat == newGeneral.currencyFormat &&
                    oldGeneral.mainCurrency == newGeneral.mainCurrency
            }
            16 -> {
                val vp = p1 as Rect
                val lvi = p2 as Rect
                // Half-open vertical test: with a viewport from 0 to 100, a center at 99.9 counts
                // and a center at exactly 100 does not.
                val center = lvi.center.y
                return center >= vp.top && center < vp.bottom
            }
            17 -> {
                val vp = p1 as Rect
                val lvi = p2 as Rect
                // Same half-open test as the previous branch, applied to the horizontal center
                // against left and right.
                val center = lvi.center.x
                return center >= vp.left && center < vp.right
            }
            18 -> {
                val factory = p1 as Scope
                val p = p2 as ParametersHolder
                val handler = U1.a_2(j6.l_2(9))

                val applicationContext = factory.androidContext()
                val keysToMigrate = X1.k.a
                val shouldRunMigration = X1.j(keysToMigrate, null)
                val migrate = O_2(3, null, 4)
                // The migrations run in list order: first the one built from the application
                // context and the should-run result, then the three SettingsMigration steps 0, 1
                // and 2.
                val migrations = listOf(
                    W1.d_2(applicationContext, W1.e_2.a, shouldRunMigration, migrate),
                    SettingsMigration(0),
                    SettingsMigration(1),
                    SettingsMigration(2)
                )
                // A new IO scope is made on each call and handed to the graph; nothing in this
                // branch cancels it.
                val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
                val produceFile = b8.a_2(factory, 1)
                val dataStore = V1.f_2(K7.f_2.a, s3_2(produceFile, 3))
                val adapter = T1.e_2(migrations, null)
                val factoryGraph = T1.P_2(dataStore, da.b_2.T(adapter), handler, coroutineScope)
                return Y1.d_2(Y1.d_2(factoryGraph))
            }
            19 -> {
                val factory = p1 as Scope
                val p = p2 as ParametersHolder
                val lock = AppDatabase.Companion
                val context = factory.androidContext()

                // Double-checked locking: a fast read without the lock, then a re-read under the
                // companion's lock, so two threads that both see null build the database only
                // once.
                var cached = AppDatabase.INSTANCE
                if (cached == null) {
                    synchronized(lock) {
                        cached = AppDatabase.INSTANCE
                        if (cached == null) {
                            // The application context is used so the shared database does not keep
                            // a shorter-lived context alive.
                            val applicationContext = context.applicationContext
                            val builder = Room.databaseBuilder(applicationContext, AppDatabase::class.java, "finance_database")
                            // The spread operator passes every migration in the array as varargs,
                            // and they are registered before `build()`.
                            builder.addMigrations(*DatabaseMigrations.ALL)
                            cached = builder.build()
                            AppDatabase.INSTANCE = cached
                        }
                    }
                }
                return cached
            }
            20 -> {
                val factory = p1 as Scope
                val p = p2 as ParametersHolder
                val config = e6.d_2()
                config.a(l6.h_2.c, Aa.d_2(2))
                config.a(T.b, Aa.d_2(3))
                val engineBlock = config.d
                val engineConfig = i6.f_2()
                engineConfig.a = Q5.a_2(21)
                engineConfig.b = Q5.a_2(22)
                // `a` and `b` are set before the block runs, so the block can still overwrite them
                // before the engine is built from this config.
                engineBlock.invoke(engineConfig)
                val engine = i6.b_2(engineConfig)
                val client = e6.c_2(engine, config)
                // Closes the engine once the client's job completes
                (client.d[Job]!! as Job).invokeOnCompletion(C7.c_2(engine, 16))
                return client
            }
            21 -> {
                val factory = p1 as Scope
                val p = p2 as ParametersHolder
                val context = factory.androidContext()
                val currencyRepository = factory.get<CurrencyRepository>()
                return CurrencyResourceProvider(context, currencyRepository)
            }
            22 -> {
                val factory = p1 as Scope
                val p = p2 as ParametersHolder
                val moduleContext = factory.androidContext()
                val applicationScope = factory.get<CoroutineScope>(StringQualifier("applicationCoroutineScope"))
                // Resolves the same qualified scope definition as the FilterHolder branch.
                return AppScopeService(moduleContext, applicationScope)
            }
            23 -> {
                val factory = p1 as Scope
                val p = p2 as ParametersHolder
                val context = factory.androidContext()
                return ResourceProvider(context)
            }
            24 -> {
                val factory = p1 as Scope
                val p = p2 as ParametersHolder
                val context = factory.androidContext()
                return NetworkChecker(context)
            }
            25 -> {
                val factory = p1 as Scope
                val p = p2 as ParametersHolder
                val context = factory.androidContext()
                return DeviceFiles(context)
            }
            26 -> {
                val factory = p1 as Scope
                val p = p2 as ParametersHolder
                val context = factory.androidContext()
                return DeviceSettings(context)
            }
            27 -> {
                val segmentId = p1 as Boolean
                val ctx = p2 as CoroutineContext.Element
                // Keeps the accumulator unchanged and ignores the element.
                return segmentId
            }
            28 -> {
                val acc = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                return acc.plus(element)
            }
            else -> {
                val acc = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                // Any selector value not listed above behaves like branch 28 and folds the element
                // into the accumulator with `plus`.
                return acc.plus(element)
            }
        }
    }
}
