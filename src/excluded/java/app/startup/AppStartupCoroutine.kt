/*
 * Runs the startup work driven by the loaded settings. It pushes the crash-report choice into the
 * Crashlytics data-collection arbiter, records the main currency code through Firebase Analytics,
 * and configures Remote Config (fetch interval, string defaults, then fetch and activate). It then
 * calls applySettings and enqueues two periodic workers. The Crashlytics and analytics steps run
 * synchronously under locks, while the Remote Config steps are chained Play Services tasks that
 * are started but never awaited, so the function can return before the fetch finishes.
 */
package app.startup

import analytics.AnalyticsHolder
import app.modules.SchedulerModule
import app.settings.model.SettingsModel
import app.ui.picker.PeriodicWorkBuilder
import app.util.AppHelpers
import android.util.Log
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import configfetch.ConfigFetcher
import configfetch.ConfigValues
import configsettings.ConfigSettingsBuilder
import crashlytics.CrashlyticsFacade
import fetchtask.ConfigFetchCallable
import firebaseapp.FirebaseAppHolder
import org.json.JSONException
import org.json.JSONObject
import pw.mivorio.myincome.TrackWalletApp
import pw.mivorio.myincome.data.work.worker.AutoConfirmRecurringTransactionsWorker
import pw.mivorio.myincome.data.work.worker.ConfirmScheduledTransactionsWorker
import remoteconfig.ActivateHandler
import remoteconfig.RemoteConfigProvider
import taskutil.ConfigResultHandler
import taskutil.InlineExecutor
import work.ConfigSettingsTask
import java.util.concurrent.TimeUnit

suspend fun TrackWalletApp.runAppStartup(settings: SettingsModel) {
    val crashlyticsEnabled = settings.system.crashReportsEnabled
    val currencyCode = settings.general.mainCurrency.code

    // Store the crash-report collection choice and update the pending collection task to match.
    val core = CrashlyticsFacade.getInstance().core
    val explicitSetting: Boolean? = crashlyticsEnabled
    val arbiter = core.dataCollectionArbiter
    // The arbiter lock is taken before taskLock, so the stored choice, the preference write and
    // the task state all change within one critical section.
    synchronized(arbiter) {
        arbiter.explicitSetting = explicitSetting
        val editor = arbiter.preferences.edit()
        editor.putBoolean("firebase_crashlytics_collection_enabled", crashlyticsEnabled)
        editor.apply()
        synchronized(arbiter.taskLock) {
            // If collection ends up enabled, the pending task is completed once and flagged so it
            // is not completed twice. If it is disabled, an already completed task is replaced by
            // a fresh unresolved one, so later waiters wait again.
            if (arbiter.isAutomaticCollectionEnabled()) {
                if (!arbiter.taskResolved) {
                    arbiter.collectionTask.trySetResult(null)
                    arbiter.taskResolved = true
                }
            } else if (arbiter.taskResolved) {
                arbiter.collectionTask = TaskCompletionSource()
                arbiter.taskResolved = false
            }
        }
    }

    // The second null test under the lock stops two threads from both creating the instance, so
    // instance is set before the !! below reads it.
    if (AnalyticsHolder.instance == null) {
        synchronized(AnalyticsHolder.lock) {
            if (AnalyticsHolder.instance == null) {
                val firebaseApp = FirebaseAppHolder.getInstance()
                firebaseApp.ensureValid()
                AnalyticsHolder.instance = FirebaseAnalytics.getInstance(firebaseApp.applicationContext)
            }
        }
    }
    val analytics = AnalyticsHolder.instance!!
    analytics.a.zzb("main_currency_code", currencyCode)

    val remoteConfig = FirebaseAppHolder.getInstance()
        .get(RemoteConfigProvider::class.java).get()
    val settingsBuilder = ConfigSettingsBuilder()
    // 86400 seconds is 24 hours.
    settingsBuilder.minimumFetchInterval = 86400L
    // Only this second builder reaches ConfigSettingsTask, which runs on the Remote Config
    // executor; it receives the interval copied from the first.
    val configSettings = ConfigSettingsBuilder()
    configSettings.minimumFetchInterval = settingsBuilder.minimumFetchInterval
    Tasks.call(remoteConfig.executor, ConfigSettingsTask(1, remoteConfig, configSettings))

    // Remote config defaults; byte arrays are turned into strings, everything else via toString().
    val defaults: Map<String, Any> = mapOf("exch_rat_k" to "YOUR_EXCHANGE_RATE_API_KEY")
    val stringDefaults = HashMap<String, String>()
    // For example, a ByteArray holding the UTF-8 bytes of "abc" is stored as "abc", and a Long 5
    // is stored as "5".
    for ((key, value) in defaults) {
        if (value is ByteArray) {
            stringDefaults[key] = String(value)
            continue
        }
        stringDefaults[key] = value.toString()
    }
    run {
        // If building the JSON throws, the error is logged and run returns early, so no defaults
        // are stored and startup continues.
        val container = try {
            val containerBuilder = ConfigValues.newBuilder()
            containerBuilder.defaultsJson = JSONObject(stringDefaults)
            containerBuilder.build()
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            Tasks.forResult<Void>(null)
            return@run
        }
        // The defaults are written asynchronously; nothing here waits for the write to finish.
        remoteConfig.defaultsCache.put(container).onSuccessTask(InlineExecutor.INSTANCE, ConfigResultHandler(28))
    }

    // Fetch the remote values and activate them once fetched.
    val fetcher = remoteConfig.fetchHandler
    val metadata = fetcher.metadata
    val defaultInterval = ConfigFetcher.defaultMinimumFetchInterval
    // An interval saved in the fetch metadata preferences takes precedence over ConfigFetcher's
    // default; the result goes to ConfigFetchCallable together with the headers.
    val minimumInterval = metadata.preferences.getLong("minimum_fetch_interval_in_seconds", defaultInterval)
    // Copying into a new HashMap keeps the fetch-type header out of fetcher.customHeaders itself.
    val headers = HashMap(fetcher.customHeaders)
    headers["X-Firebase-RC-Fetch-Type"] = "BASE/1"
    val fetchedConfigs = fetcher.fetchedCache.get()
    val fetchContinuation = ConfigFetchCallable(fetcher, minimumInterval, headers)
    // The fetch waits for the fetched-config cache read and runs on the fetcher's executor.
    // ActivateHandler runs only if every earlier task in the chain succeeds.
    val fetchTask = fetchedConfigs.continueWithTask(fetcher.executor, fetchContinuation)
        .onSuccessTask(InlineExecutor.INSTANCE, ConfigResultHandler(29))
    val activateHandler = ActivateHandler(remoteConfig)
    fetchTask.onSuccessTask(remoteConfig.executor, activateHandler)

    applySettings(settings)

    val scheduler = AppHelpers.getKoinScope(this).get<SchedulerModule>().scheduler
    val unit = TimeUnit.HOURS
    // Two periodic jobs, each repeating every 2 hours, are enqueued under fixed names: one runs
    // ConfirmScheduledTransactionsWorker and the other AutoConfirmRecurringTransactionsWorker.
    scheduler.enqueue(
        "periodic_scheduled_work",
        4,
        PeriodicWorkBuilder(ConfirmScheduledTransactionsWorker::class.java, 2L, unit).build()
    )
    scheduler.enqueue(
        "periodic_recurring_work",
        4,
        PeriodicWorkBuilder(AutoConfirmRecurringTransactionsWorker::class.java, 2L, unit).build()
    )
}
