/*
 * Binds the advanced settings rows to the user's preferences. When its value arrives, each
 * observer sets up a row or switch from the current value and gives it a handler that writes the
 * choice straight into SharedPreferences under a PrefsHelper key. The choice rows share choiceRow,
 * which shows the selected label and opens a single-choice dialog through pick. Every observer
 * returns early while the fragment has no binding.
 */
package pw.mivorio.myincome.settings.advanced

import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import androidx.lifecycle.Observer
import app.income.common.settings.advanced.StartScreen
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pw.mivorio.myincome.appContainer
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.prefs.PrefsHelper
import pw.mivorio.myincome.prefs.model.Settings
import java.time.DayOfWeek

/**
 * Looked up from the app container on each access; the fragment must be attached, because
 * requireContext throws otherwise.
 */
private val AdvancedFragment.prefs: PrefsHelper get() = requireContext().appContainer.get()

/**
 * Turns an enum constant into a label: MONDAY becomes "Monday", and underscores become spaces.
 */
private fun Enum<*>.label() = name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }

/** Single-choice dialog over [labels]; the picked index goes to [onPicked]. */
private fun AdvancedFragment.pick(title: CharSequence, labels: List<String>, selected: Int, onPicked: (Int) -> Unit) {
    MaterialAlertDialogBuilder(requireContext())
        .setTitle(title)
        .setSingleChoiceItems(labels.toTypedArray(), selected) { dialog, which ->
            onPicked(which)
            // Single-choice items do not close the dialog by themselves, so it is dismissed after
            // the pick has been handled.
            dialog.dismiss()
        }
        .show()
}

private fun AdvancedFragment.choiceRow(row: android.view.View, text: TextView, labels: List<String>, selected: Int, store: (Int) -> Unit) {
    // An index of -1, which indexOf gives for a value not in the list, shows an empty label.
    text.text = labels.getOrNull(selected) ?: ""
    row.setOnClickListener {
        // The dialog title is the text of the row's first child, so the row must be a ViewGroup
        // whose first child is a TextView.
        pick(((row as android.view.ViewGroup).getChildAt(0) as TextView).text, labels, selected) { which ->
            store(which)
            text.text = labels[which]
        }
    }
}

/** General switches: the dark theme (applied at once) and hiding the balance. */
class SettingsObserver(private val fragment: AdvancedFragment) : Observer<Settings> {
    override fun onChanged(value: Settings) {
        val binding = fragment.binding ?: return
        val prefs = fragment.prefs
        // The received Settings are not read here; both switches take their state from
        // PrefsHelper.
        binding.darkThemeSwitch.isChecked = prefs.isThemeDark()
        binding.darkThemeSwitch.setOnCheckedChangeListener { _, checked ->
            prefs.preferences.edit { putBoolean(PrefsHelper.KEY_DARK_THEME, checked) }
            // Applying the night mode right after storing it changes the theme without waiting for
            // a restart.
            AppCompatDelegate.setDefaultNightMode(
                if (checked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            )
        }
        binding.hideBalanceSwitch.isChecked = prefs.isBalanceHidden()
        binding.hideBalanceSwitch.setOnCheckedChangeListener { _, checked ->
            prefs.preferences.edit { putBoolean(PrefsHelper.KEY_HIDE_BALANCE, checked) }
        }
    }
}

/** The transaction type a new transaction starts with. */
class TransactionTypeObserver(private val fragment: AdvancedFragment) : Observer<TransactionType> {
    override fun onChanged(value: TransactionType) {
        val binding = fragment.binding ?: return
        val types = TransactionType.values().toList()
        // Stored by constant name, which PrefsHelper matches back to a type, falling back to
        // EXPENSE.
        fragment.choiceRow(binding.settingsTransactionType, binding.transactionTypeText, types.map { it.label }, types.indexOf(value)) {
            fragment.prefs.preferences.edit { putString(PrefsHelper.KEY_TRANSACTION_TYPE, types[it].name) }
        }
    }
}

/** The screen the app opens on. */
class StartScreenObserver(private val fragment: AdvancedFragment) : Observer<StartScreen> {
    override fun onChanged(value: StartScreen) {
        val binding = fragment.binding ?: return
        val screens = StartScreen.values().toList()
        fragment.choiceRow(binding.settingsStartScreen, binding.startScreenText, screens.map { it.label() }, screens.indexOf(value)) {
            fragment.prefs.preferences.edit { putString(PrefsHelper.KEY_DEFAULT_SCREEN, screens[it].name) }
        }
    }
}

/** The first day of the week, stored by name. */
class FirstWeekDayObserver(private val fragment: AdvancedFragment) : Observer<String> {
    override fun onChanged(value: String) {
        val binding = fragment.binding ?: return
        val days = DayOfWeek.values().toList()
        // DayOfWeek lists Monday first, so index 0 stores "MONDAY"; a stored name that is not a
        // day gives -1 and an empty label.
        fragment.choiceRow(binding.settingsFirstWeekDay, binding.firstWeekDayText, days.map { it.label() }, days.indexOfFirst { it.name == value }) {
            fragment.prefs.preferences.edit { putString(PrefsHelper.KEY_FIRST_WEEK_DAY, days[it].name) }
        }
    }
}

/** The amount format (0: 1,234.56; 1: 1.234,56; 2: 1 234,56). */
class AmountFormatObserver(private val fragment: AdvancedFragment) : Observer<Settings> {
    override fun onChanged(value: Settings) {
        val binding = fragment.binding ?: return
        val formats = listOf("1,234.56", "1.234,56", "1 234,56")
        // The list index is the format number and is stored as a string, because PrefsHelper reads
        // it with getString. Picking "1.234,56" stores "1", which gives ',' as the decimal
        // separator and '.' for grouping.
        fragment.choiceRow(binding.settingsAmountFormat, binding.amountFormatText, formats, value.amountFormat) {
            fragment.prefs.preferences.edit { putString(PrefsHelper.KEY_AMOUNT_FORMAT, it.toString()) }
        }
    }
}

/** Whether the quick transaction screen shows the balance ("quick_transaction_balance"). */
class QuickBalanceObserver(private val fragment: AdvancedFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val binding = fragment.binding ?: return
        binding.quickBalanceSwitch.isChecked = value
        binding.quickBalanceSwitch.setOnCheckedChangeListener { _, checked ->
            fragment.prefs.preferences.edit { putBoolean("quick_transaction_balance", checked) }
        }
    }
}
