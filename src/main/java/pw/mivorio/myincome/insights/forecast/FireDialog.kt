package pw.mivorio.myincome.insights.forecast

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Shows when the interest of the investment accounts covers the yearly expenses (financial
 * independence). Uses the forecast screen's view model.
 */
class FireDialog : DialogFragment() {

    private val viewModel: ForecastViewModel by viewModels({ requireParentFragment() })

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle("Financial Independence")
            .setMessage("Calculating..")
            .setPositiveButton("OK") { _, _ -> }
            .create()
        lifecycleScope.launch {
            dialog.setMessage(viewModel.getFinancialIndependence())
        }
        return dialog
    }
}
