/*
 * Schedules the daily reminder with AlarmManager and sets it again whenever the app's last started
 * activity stops, using a counter kept by Application lifecycle callbacks. Scheduling and
 * cancelling build the same PendingIntent, so a new alarm replaces the old one and cancel finds
 * it.
 */
package pw.mivorio.myincome.notify

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import pw.mivorio.myincome.prefs.PrefsHelper
import pw.mivorio.myincome.receivers.EnterTransactionsNotifReceiver
import java.util.Calendar

/**
 * Schedules the daily "enter transactions" reminder (at [PrefsHelper.getNotificationTime]) and
 * tracks whether the app is visible: each time the app leaves the screen the reminder is set again.
 */
class NotificationsManager(private val context: Context, private val prefsHelper: PrefsHelper) {

    /**
     * Number of activities between onStart and onStop; zero means no activity of the app is
     * visible.
     */
    private var startedActivities = 0

    /**
     * Call this once: each call registers another set of callbacks on the same counter, which
     * would then count every start twice.
     */
    fun startLifecycleVisibilityObserver() {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityStarted(activity: Activity) { startedActivities++ }
                override fun onActivityStopped(activity: Activity) {
                    startedActivities--
                    if (startedActivities == 0) scheduleEnterTransactionsReminder()
                }
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            })
    }

    /** Sets the daily reminder at the stored time, replacing an earlier one. */
    fun scheduleEnterTransactionsReminder() {
        // Splits the stored time at the colon, so "20:30" gives hour 20 and minute 30.
        val time = prefsHelper.getNotificationTime()
        val at = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, time.substringBefore(":").toInt())
            set(Calendar.MINUTE, time.substringAfter(":").toInt())
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // A time already past today moves to tomorrow, so at 21:00 a "20:00" reminder first
            // fires at 20:00 the next day instead of at once.
            if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DATE, 1)
        }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Inexact repeating lets the system shift each daily delivery, and RTC_WAKEUP wakes the
        // device for it.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, at.timeInMillis, AlarmManager.INTERVAL_DAY, reminderIntent())
    }

    /** Stores the reminder time ("HH:mm") and sets the reminder for it. */
    fun setReminderTime(time: String) {
        prefsHelper.setNotificationTime(time)
        scheduleEnterTransactionsReminder()
    }

    fun cancelEnterTransactionsReminder() {
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(reminderIntent())
    }

    private fun reminderIntent(): PendingIntent = PendingIntent.getBroadcast(
        context, REMINDER_REQUEST_CODE, Intent(context, EnterTransactionsNotifReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    companion object {
        private const val REMINDER_REQUEST_CODE = 1001
    }
}
