/*
 * Shows the advanced settings screen and connects each preference-backed LiveData from
 * AdvancedViewModel to its own observer class, each built with this fragment. Observation uses
 * viewLifecycleOwner, so updates stop when the view is destroyed and start again for a new view.
 * The binding is created in onCreateView and cleared in onDestroyView, so it is usable only
 * between those two calls.
 */
package pw.mivorio.myincome.settings.advanced

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import pw.mivorio.myincome.BaseFragment
import pw.mivorio.myincome.settings.advanced.AmountFormatObserver
import pw.mivorio.myincome.settings.advanced.FirstWeekDayObserver
import pw.mivorio.myincome.settings.advanced.QuickBalanceObserver
import pw.mivorio.myincome.settings.advanced.SettingsObserver
import pw.mivorio.myincome.settings.advanced.StartScreenObserver
import pw.mivorio.myincome.settings.advanced.TransactionTypeObserver
import pw.mivorio.myincome.databinding.FragmentSettingsAdvancedBinding
import pw.mivorio.myincome.R

class AdvancedFragment : BaseFragment(R.layout.fragment_settings_advanced) {

    /**
     * Not private, so code holding this fragment can reach it; it is null outside the view's
     * lifetime.
     */
    var binding: FragmentSettingsAdvancedBinding? = null

    private val viewModel: AdvancedViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsAdvancedBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            // Lets the toolbar follow the current navigation destination and handle up navigation.
            toolbar.setupWithNavController(findNavController())
        }

        viewModel.settings.observe(viewLifecycleOwner, SettingsObserver(this))

        viewModel.transactionType.observe(viewLifecycleOwner, TransactionTypeObserver(this))

        viewModel.startScreen.observe(viewLifecycleOwner, StartScreenObserver(this))

        viewModel.firstWeekDay.observe(viewLifecycleOwner, FirstWeekDayObserver(this))

        viewModel.amountFormat.observe(viewLifecycleOwner, AmountFormatObserver(this))

        viewModel.quickTransactionBalance.observe(viewLifecycleOwner, QuickBalanceObserver(this))
    }
}
