/*
 * Configures the process when it starts. It sets night mode and Crashlytics collection from
 * preferences, sets up and fetches Remote Config, and starts logger initialization on an IO
 * coroutine. On Android O and later it registers a notification channel for every
 * AppNotificationChannel entry. It then starts the notifications visibility observer, enqueues
 * exchange-rate, scheduled and recurring workers, and finally applies the theme on the main scope.
 * The lateinit fields are read in onCreate, so each must be assigned by then; an unassigned one
 * throws UninitializedPropertyAccessException.
 */
package pw.mivorio.myincome

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import pw.mivorio.myincome.logging.AppLogger
import pw.mivorio.myincome.notifications.AppNotificationChannel
import pw.mivorio.myincome.notify.NotificationsManager
import pw.mivorio.myincome.prefs.PrefsHelper
import pw.mivorio.myincome.theme.helper.ThemeHelper
import pw.mivorio.myincome.work.WorkersManager
import pw.mivorio.myincome.workers.ExchangeRatesUpdateWorker
import pw.mivorio.myincome.workers.RecurringTransactionsWorker
import pw.mivorio.myincome.workers.ScheduledTransactionsWorker
import java.util.concurrent.TimeUnit

open class MyApplication : BaseApplication() {

    lateinit var workersManager: WorkersManager
    lateinit var notificationsManager: NotificationsManager
    lateinit var appLogger: AppLogger
    lateinit var themeHelper: ThemeHelper

    private lateinit var prefsHelper: PrefsHelper

    fun getPrefsHelper() = prefsHelper

    override fun onCreate() {
        super.onCreate()
        // Night mode is set before any activity is created, so the first screen starts in the
        // stored mode.
        if (prefsHelper.isThemeDark())
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Collection stays enabled when the preference key has never been written.
        Firebase.crashlytics.setCrashlyticsCollectionEnabled(
            prefsHelper.sharedPrefs.getBoolean("enable_craslytics_reporting", true)
        )

        val remoteConfig = Firebase.remoteConfig
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            // Fetches within 86400 seconds, one day, of the last one reuse cached values.
            minimumFetchIntervalInSeconds = 86400
        })
        // This default for fix_curr_k applies until fetched values are activated.
        remoteConfig.setDefaultsAsync(mapOf("fix_curr_k" to "YOUR_API_KEY"))
        Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener { }

        // The coroutine is not awaited, so onCreate continues before the logger finishes
        // initializing.
        CoroutineScope(Dispatchers.IO).launch {
            appLogger.init()
        }

        // Creating a channel whose id already exists changes only its name and description, so
        // repeating this on each start adds no duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            AppNotificationChannel.values().forEach { channel ->
                NotificationChannel(
                    channel.id,
                    channel.channelName,
                    channel.importance,
                ).apply {
                    description = channel.channelDescription
                    notificationManager.createNotificationChannel(this)
                }
            }
        }

        notificationsManager.startLifecycleVisibilityObserver()

        // KEEP drops this request while unique work under the same name is still pending or
        // running, so at most one rates update is queued.
        val exchangeRatesRequest = OneTimeWorkRequestBuilder<ExchangeRatesUpdateWorker>().build()
        WorkManager.getInstance(workersManager.context)
            .enqueueUniqueWork("one_time_exchange_rates_update_work", ExistingWorkPolicy.KEEP, exchangeRatesRequest)
        // REPLACE cancels the existing periodic work with this name, so every app start restarts
        // the two-hour cycle.
        val scheduledRequest = PeriodicWorkRequestBuilder<ScheduledTransactionsWorker>(2, TimeUnit.HOURS).build()
        WorkManager.getInstance(workersManager.context)
            .enqueueUniquePeriodicWork("periodic_scheduled_work", ExistingPeriodicWorkPolicy.REPLACE, scheduledRequest)
        val recurringRequest = PeriodicWorkRequestBuilder<RecurringTransactionsWorker>(2, TimeUnit.HOURS).build()
        WorkManager.getInstance(workersManager.context)
            .enqueueUniquePeriodicWork("periodic_recurring_work", ExistingPeriodicWorkPolicy.REPLACE, recurringRequest)

        MainScope().launch {
            themeHelper.applyTheme()
        }
    }
}
