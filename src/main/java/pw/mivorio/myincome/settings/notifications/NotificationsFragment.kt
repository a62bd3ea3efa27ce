/*
 * Shows the notification settings screen and mirrors three values from NotificationsViewModel into
 * the view. The stored time string is reformatted in 12- or 24-hour style to match the device
 * setting. Each emission also re-attaches its click or checked-change listener so the listener
 * holds the newest value.
 */
package pw.mivorio.myincome.settings.notifications

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import pw.mivorio.myincome.BaseFragment
import pw.mivorio.myincome.databinding.FragmentSettingsNotificationsBinding
import pw.mivorio.myincome.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NotificationsFragment : BaseFragment(R.layout.fragment_settings_notifications) {
    val viewModel: NotificationsViewModel by viewModels()
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below relies on being
     * called in that window, and the observers are bound to viewLifecycleOwner so they stop along
     * with the view.
     */
    private var binding: FragmentSettingsNotificationsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false because the fragment manager adds the returned root to
        // the container itself.
        binding = FragmentSettingsNotificationsBinding.bind(
            inflater.inflate(
                R.layout.fragment_settings_notifications,
                container,
                false
            )
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.toolbar.setupWithNavController(findNavController())

        // The listeners receive this fragment
        viewModel.time.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(time: String) {
                // Expects text such as "19:05", which gives hour 19 and minute 5; a non-numeric
                // part makes toInt throw. The calendar keeps today's date, and only the hour and
                // minute are formatted.
                binding!!.notificationTimeValue.text = run {
                    val hour = time.substringBefore(":").toInt()
                    val min = time.substringAfter(":").toInt()
                    val calendar = Calendar.getInstance()
                        .apply {
                            set(Calendar.HOUR_OF_DAY, hour)
                            set(Calendar.MINUTE, min)
                        }

                    // With the 24-hour setting "19:05" stays "19:05", otherwise it becomes "7:05
                    // PM"; Locale.US keeps the digits and the AM/PM marker fixed regardless of the
                    // device language.
                    if (DateFormat.is24HourFormat(requireContext())) {
                        SimpleDateFormat("HH:mm", Locale.US).format(calendar.time)
                    } else {
                        SimpleDateFormat("h:mm a", Locale.US).format(calendar.time)
                    }
                }

                // Replaced on every emission so the listener is built with the current time
                // string.
                binding!!.notificationTimeValue.setOnClickListener(ReminderTimeClickListener(this@NotificationsFragment, time))
            }
        })

        viewModel.reminderEnabled.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(enabled: Boolean) {
                binding!!.reminderNotificationsSwitch.apply {
                    isChecked = enabled

                    // Skips the toggle animation so the stored state appears at once when the
                    // screen opens.
                    jumpDrawablesToCurrentState()
                }.setOnCheckedChangeListener(ReminderEnabledListener(this@NotificationsFragment, enabled))
            }
        })

        viewModel.recurringEnabled.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(enabled: Boolean) {
                binding!!.recurringNotificationsSwitch.apply {
                    isChecked = enabled

                    jumpDrawablesToCurrentState()
                }.setOnCheckedChangeListener(RecurringEnabledListener(this@NotificationsFragment))
            }
        })
    }

    companion object {
        const val defaultValue = 0
    }
}
