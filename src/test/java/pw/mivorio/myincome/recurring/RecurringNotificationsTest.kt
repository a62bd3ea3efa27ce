package pw.mivorio.myincome.recurring

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pw.mivorio.myincome.MainActivity
import pw.mivorio.myincome.R
import pw.mivorio.myincome.SingleTransactionActivity
import pw.mivorio.myincome.data.entities.Transaction
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.receivers.EnterTransactionsNotifReceiver
import pw.mivorio.myincome.receivers.RecurringTransactionNotifReceiver
import pw.mivorio.myincome.recurring.RecurringTestData.account
import pw.mivorio.myincome.recurring.RecurringTestData.day
import pw.mivorio.myincome.recurring.RecurringTestData.db
import pw.mivorio.myincome.recurring.RecurringTestData.settle
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class RecurringNotificationsTest {

    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(context)

    @Before
    fun setUp() = RecurringTestData.reset(context)

    @Test
    fun recurringReceiverPostsNotificationOpeningThatTransaction() {
        val cash = account(context, "Cash", "100")
        val id = runBlocking {
            db(context).transactionDao().insert(
                Transaction(TransactionType.INCOME, BigDecimal("12"), BigDecimal.ONE, day(0), "salary", false, cash.id, null, null, null)
            ).toInt()
        }
        RecurringTransactionNotifReceiver().onReceive(
            context, Intent().putExtra("transaction_info", bundleOf("transactionId" to id))
        )
        var waited = 0
        while (notifications.allNotifications.isEmpty() && waited++ < 100) { settle() }

        val notification = notifications.getNotification(id)
        assertTrue(shadowOf(notification).contentText.toString().endsWith("added to Cash (salary)"))
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SingleTransactionActivity::class.java.name, opened.component!!.className)
        assertEquals(id, opened.getIntExtra("transactionId", -1))
    }

    @Test
    fun reminderReceiverPostsReminderOpeningTheAppOnlyWhileEnabled() {
        EnterTransactionsNotifReceiver().onReceive(context, Intent())
        val reminder = notifications.allNotifications.single()
        assertEquals(MainActivity::class.java.name, shadowOf(reminder.contentIntent).savedIntent.component!!.className)

        prefs.edit().putBoolean("enable_enter_transactions_notifications", false).commit()
        EnterTransactionsNotifReceiver().onReceive(context, Intent())
        assertEquals(1, notifications.allNotifications.size)
    }

    @Test
    fun settingsTurnTheReminderOffAndOnAndSetItsTime() {
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        fun reminderAlarms() = alarms.scheduledAlarms.filter {
            shadowOf(it.operation).savedIntent.component?.className == EnterTransactionsNotifReceiver::class.java.name
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            settle()
            scenario.onActivity { activity ->
                activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.settings_fragment
                settle()
                activity.findViewById<android.view.View>(R.id.settings_notifications).performClick()
                settle()
                val reminderSwitch = activity.findViewById<SwitchCompat>(R.id.reminderNotificationsSwitch)
                assertTrue(reminderSwitch.isChecked)

                reminderSwitch.performClick()
                assertFalse(prefs.getBoolean("enable_enter_transactions_notifications", true))
                assertTrue(reminderAlarms().isEmpty())

                reminderSwitch.performClick()
                assertTrue(prefs.getBoolean("enable_enter_transactions_notifications", false))
                assertEquals(1, reminderAlarms().size)

                activity.findViewById<TextView>(R.id.notificationTimeValue).performClick()
                val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
                picker.updateTime(7, 30)
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                settle()
                assertEquals("07:30", prefs.getString("notification_time", null))
                assertTrue(activity.findViewById<TextView>(R.id.notificationTimeValue).text.contains("7:30"))
            }
        }
    }
}
