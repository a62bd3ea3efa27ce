/*
 * Builds the settings screen: the layout is inflated through view binding, then onViewCreated
 * observes the view model's premium, app-lock, prefs-lock and currency LiveData and attaches click
 * listeners to the rows. The premium observer drives the rest of the premium-dependent UI,
 * swapping the backup and export row icons, choosing the listener argument, and calling
 * modifyCurrencyPicker on each emission. All observers are tied to viewLifecycleOwner, so they
 * stop when the view is destroyed, matching the span in which the binding is non-null.
 */
package pw.mivorio.myincome.settings

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import pw.mivorio.myincome.BaseFragment
import pw.mivorio.myincome.databinding.FragmentSettingsBinding
import pw.mivorio.myincome.settings.AboutClickListener
import pw.mivorio.myincome.settings.AppLockStateObserver
import pw.mivorio.myincome.settings.ContactClickListener
import pw.mivorio.myincome.settings.CurrencyChangeHandler
import pw.mivorio.myincome.settings.CurrencyPickerListener
import pw.mivorio.myincome.settings.CurrencyStateObserver
import pw.mivorio.myincome.settings.FreeCurrencyPickerListener
import pw.mivorio.myincome.settings.NotificationsClickListener
import pw.mivorio.myincome.settings.PremiumAdClickListener
import pw.mivorio.myincome.settings.PrefsLockStateObserver
import pw.mivorio.myincome.settings.RateAppClickListener
import pw.mivorio.myincome.settings.SettingsClickListener
import pw.mivorio.myincome.R
import pw.mivorio.myincome.settings.BackupRowClickListener
import pw.mivorio.myincome.settings.ExportRowClickListener

/**
 * Fragment for handling the application settings.
 *
 * @property viewModel instance of [SettingsViewModel] handling the logic
 * of this [Fragment].
 * @property binding use to access XML layout views via View Binding.
 */
class SettingsFragment : BaseFragment(R.layout.fragment_settings) {

    val viewModel: SettingsViewModel by viewModels()
    private var _binding: FragmentSettingsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToParent leaves adding the returned root to the container to the
        // fragment framework.
        _binding = FragmentSettingsBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the destroyed view hierarchy be released while the fragment
        // instance itself may still live, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // LiveData delivers the current value once the view is started, then again on every
        // change, so this block can run several times during one view's life.
        viewModel.premiumState.observe(viewLifecycleOwner) { isPremium ->
            if (isPremium) {
                binding.premiumAdCard.visibility = View.GONE
            } else {
                binding.premiumAdCard.visibility = View.VISIBLE
                // The click listener is set only in the free state, since the card is hidden for
                // premium users.
                binding.premiumAdCard.setOnClickListener(PremiumAdClickListener(this))
            }

            // change icon and click behaviour of list items for premium ones
            if (isPremium) {
                with (binding.settingsBackupIcon) {
                    setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_settings_backup))
                    // The first argument is 0 in the premium branch and 1 in the free branch; the
                    // export row below uses the same pair.
                    binding.settingsBackup.setOnClickListener(BackupRowClickListener(0, this@SettingsFragment))
                }
            } else {
                with (binding.settingsBackupIcon) {
                    setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_premium_medium))
                    binding.settingsBackup.setOnClickListener(BackupRowClickListener(1, this@SettingsFragment))
                }
            }

            // modify the behavior of the currency selection
            this.modifyCurrencyPicker(isPremium)

            // modify the behavior of the export feature
            if (isPremium) {
                with (binding.settingsExportIcon) {
                    setImageDrawable(requireContext().getDrawable(R.drawable.ic_settings_export))
                    binding.settingsExport.setOnClickListener(ExportRowClickListener(0, this@SettingsFragment))
                }
            } else {
                with (binding.settingsExportIcon) {
                    setImageDrawable(requireContext().getDrawable(R.drawable.ic_premium_medium))
                    binding.settingsExport.setOnClickListener(ExportRowClickListener(1, this@SettingsFragment))
                }
            }
        }

        // The app lock state is only observed on API 23 and above; on older devices its icon and
        // switch are hidden and no observer is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewModel.lockAppState.observe(viewLifecycleOwner, AppLockStateObserver(this))
        } else {
            // hide the app lock views on earlier APIs
            binding.settingsAppLockIcon.visibility = View.GONE
            binding.settingsAppLockSwitch.visibility = View.GONE
        }

        // Unlike the app lock, the prefs lock is observed on every API level.
        viewModel.prefsLockState.observe(viewLifecycleOwner, PrefsLockStateObserver(this))

        binding.settingsNotifications.setOnClickListener(NotificationsClickListener(this))
        binding.settingsAdvanced.setOnClickListener(SettingsClickListener(this))
        binding.settingsContact.setOnClickListener(ContactClickListener(this))
        binding.settingsRateApp.setOnClickListener(RateAppClickListener(this))
        binding.settingsAbout.setOnClickListener(AboutClickListener(this))
    }

    /**
     * Observes the main currency and picks the currency selection behavior
     * depending on the premium state.
     *
     * @param isPremium `true` if the app is premium, `false` otherwise.
     */
    private fun modifyCurrencyPicker(isPremium: Boolean) {
        // Both picker listeners are built up front and handed to CurrencyStateObserver, which
        // receives isPremium to choose between the premium picker (with its change handler) and
        // the free one.
        val currencyChangeHandler = CurrencyChangeHandler(this)
        val premiumPicker = CurrencyPickerListener(this, currencyChangeHandler)
        val freePicker = FreeCurrencyPickerListener(this)
        viewModel.currencyState.observe(
            viewLifecycleOwner,
            CurrencyStateObserver(this, isPremium, premiumPicker, freePicker)
        )
    }
}
