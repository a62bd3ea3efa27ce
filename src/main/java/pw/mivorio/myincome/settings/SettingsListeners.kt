package pw.mivorio.myincome.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.edit
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewManagerFactory
import pw.mivorio.myincome.R
import pw.mivorio.myincome.appContainer
import pw.mivorio.myincome.data.model.Currency
import pw.mivorio.myincome.prefs.PrefsHelper
import pw.mivorio.myincome.workers.ExchangeRatesUpdateWorker

/** Opens the premium screen from the premium card. */
class PremiumAdClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.findNavController().navigate(R.id.action_settings_fragment_to_premium_fragment)
    }
}

/** Backup row: 0 (premium) opens the cloud backup screen, 1 (free) the premium screen. */
class BackupRowClickListener(private val mode: Int, private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.findNavController().navigate(
            if (mode == 0) R.id.action_settings_fragment_to_cloud_backup_fragment
            else R.id.action_settings_fragment_to_premium_fragment
        )
    }
}

/** Export row: 0 (premium) opens the CSV export dialog, 1 (free) the premium screen. */
class ExportRowClickListener(private val mode: Int, private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.findNavController().navigate(
            if (mode == 0) R.id.action_settings_fragment_to_export_csv_dialog
            else R.id.action_settings_fragment_to_premium_fragment
        )
    }
}

/** Shows the app lock state on its switch; toggling it stores the new state. */
class AppLockStateObserver(private val fragment: SettingsFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.binding.settingsAppLockSwitch.apply {
            setOnCheckedChangeListener(null)
            isChecked = value
            setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
                fragment.viewModel.setAppLockEnabled(checked)
            }
        }
        // The settings can only be locked while the app lock is on.
        fragment.binding.settingsPrefsLockSwitch.isEnabled = value
    }
}

/** Shows the preferences lock state on its switch; toggling it stores the new state. */
class PrefsLockStateObserver(private val fragment: SettingsFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.binding.settingsPrefsLockSwitch.apply {
            setOnCheckedChangeListener(null)
            isChecked = value
            setOnCheckedChangeListener { button: CompoundButton, checked: Boolean ->
                button.context.appContainer.get<PrefsHelper>().preferences.edit {
                    putBoolean(PrefsHelper.KEY_LOCK_PREFS, checked)
                }
            }
        }
    }
}

class NotificationsClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.findNavController().navigate(R.id.action_settings_fragment_to_notifications_fragment)
    }
}

/** Opens the advanced settings. */
class SettingsClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.findNavController().navigate(R.id.action_settings_fragment_to_advanced_fragment)
    }
}

class AboutClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.findNavController().navigate(R.id.action_settings_fragment_to_about_fragment)
    }
}

/** Opens an email app to write to the developer. */
class ContactClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name))
        try {
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            android.widget.Toast.makeText(fragment.requireContext(), "There are no email clients installed.", android.widget.Toast.LENGTH_SHORT).show()
        }
    }
}

/** Asks for a review through Play In-App Review, or opens the store page when that fails. */
class RateAppClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.requireActivity()
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                manager.launchReviewFlow(activity, request.result)
            } else {
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                }
            }
        }
    }
}

/**
 * Premium main-currency change: accounts keep their own currencies; the new main currency is
 * stored and the exchange rates are fetched again for it.
 */
class CurrencyChangeHandler(private val fragment: SettingsFragment) {
    fun onCurrencyChanged(currency: Currency) {
        val context = fragment.requireContext()
        context.appContainer.get<PrefsHelper>().setMainCurrencyCode(currency.code)
        fragment.binding.settingsCurrencyText.text = currencyLabel(currency)
        WorkManager.getInstance(context).enqueueUniqueWork(
            "one_time_exchange_rates_update_work",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequestBuilder<ExchangeRatesUpdateWorker>().build()
        )
    }
}

/** Premium currency row: any currency can be picked; [handler] applies it. */
class CurrencyPickerListener(
    private val fragment: SettingsFragment,
    private val handler: CurrencyChangeHandler
) : View.OnClickListener {
    override fun onClick(v: View?) {
        showCurrencyPicker(fragment) { handler.onCurrencyChanged(it) }
    }
}

/** Free currency row: after confirmation every account and budget moves to the picked currency. */
class FreeCurrencyPickerListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        showCurrencyPicker(fragment) { currency ->
            MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle(R.string.settings_change_currency_title)
                .setMessage(fragment.getString(R.string.settings_change_currency_message, currency.code))
                .setPositiveButton(android.R.string.ok) { _, _ -> fragment.viewModel.changeFreeMainCurrency(currency) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }
}

/** Shows the main currency and gives its row the picker for the premium state. */
class CurrencyStateObserver(
    private val fragment: SettingsFragment,
    private val isPremium: Boolean,
    private val premiumPicker: CurrencyPickerListener,
    private val freePicker: FreeCurrencyPickerListener
) : Observer<Currency> {
    override fun onChanged(value: Currency) {
        fragment.binding.settingsCurrencyText.text = currencyLabel(value)
        fragment.binding.settingsCurrency.setOnClickListener(if (isPremium) premiumPicker else freePicker)
    }
}

internal fun currencyLabel(currency: Currency) = "${currency.code} (${currency.symbol})"

/** Single-choice list of the currencies java.util.Currency knows, sorted by code. */
internal fun showCurrencyPicker(fragment: SettingsFragment, onPicked: (Currency) -> Unit) {
    val currencies = java.util.Currency.getAvailableCurrencies()
        .sortedBy { it.currencyCode }
        .map { Currency(it.displayName, it.currencyCode, it.symbol) }
    val labels = currencies.map { "${it.code} - ${it.name}" }.toTypedArray()
    MaterialAlertDialogBuilder(fragment.requireContext())
        .setTitle(R.string.settings_currency)
        .setItems(labels) { _, which -> onPicked(currencies[which]) }
        .show()
}
