package pw.mivorio.myincome.settings.notifications

import android.app.TimePickerDialog
import android.text.format.DateFormat
import android.view.View
import android.widget.CompoundButton
import java.util.Locale

/** Key of the daily "enter transactions" reminder switch (read by EnterTransactionsNotifReceiver). */
const val KEY_REMINDER_ENABLED = "enable_enter_transactions_notifications"

/** Key of the recurring-transaction notifications switch (read by RecurringTransactionNotifReceiver). */
const val KEY_RECURRING_ENABLED = "enable_recurring_notifications"

/**
 * Opens a time picker on [time] ("H:mm"); the picked time is stored, the reminder is set for it
 * when reminders are on, and the screen shows it.
 */
class ReminderTimeClickListener(
    private val fragment: NotificationsFragment,
    private val time: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = fragment.requireContext()
        TimePickerDialog(
            context,
            { _, hour, minute ->
                val viewModel = fragment.viewModel
                val newTime = String.format(Locale.US, "%02d:%02d", hour, minute)
                if (viewModel.prefsHelper.sharedPreferences.getBoolean(KEY_REMINDER_ENABLED, true)) {
                    viewModel.notificationsManager.setReminderTime(newTime)
                } else {
                    viewModel.prefsHelper.setNotificationTime(newTime)
                }
                viewModel.mutableTime.value = newTime
            },
            time.substringBefore(":").toInt(),
            time.substringAfter(":").toInt(),
            DateFormat.is24HourFormat(context)
        ).show()
    }
}

/**
 * Turns the daily reminder on (setting its alarm) or off (cancelling it). [enabled] is the state
 * the switch showed when the listener was set.
 */
class ReminderEnabledListener(
    private val fragment: NotificationsFragment,
    val enabled: Boolean
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val viewModel = fragment.viewModel
        viewModel.prefsHelper.sharedPreferences.edit().putBoolean(KEY_REMINDER_ENABLED, isChecked).apply()
        if (isChecked) {
            viewModel.notificationsManager.scheduleEnterTransactionsReminder()
        } else {
            viewModel.notificationsManager.cancelEnterTransactionsReminder()
        }
    }
}

/** Turns the notifications of created recurring transactions on or off. */
class RecurringEnabledListener(
    private val fragment: NotificationsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.prefsHelper.sharedPreferences.edit()
            .putBoolean(KEY_RECURRING_ENABLED, isChecked).apply()
    }
}
