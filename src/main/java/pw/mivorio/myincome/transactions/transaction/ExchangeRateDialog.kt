package pw.mivorio.myincome.transactions.transaction

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pw.mivorio.myincome.R
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.data.model.Currency
import java.math.BigDecimal

/**
 * Edits the exchange rate between the pair's currencies (how many units of the first make one of
 * the second). "Refresh" fetches a fresh rate; "Save" hands a positive rate to [onRate].
 */
class ExchangeRateDialog(
    private val pair: Pair<Currency, Currency> = Pair(Currency("", "", ""), Currency("", "", "")),
    private val amount: BigDecimal = BigDecimal.ZERO,
    private val rate: BigDecimal = BigDecimal.ONE,
    private val type: TransactionType? = null,
    private val loader: RateLoader = RateLoader { BigDecimal.ONE },
    private val onRate: (BigDecimal) -> Unit = {}
) : DialogFragment() {

    fun interface RateLoader {
        suspend fun load(): BigDecimal
    }

    /**
     * The defaults give the no-argument constructor that a recreation uses. The pair and the
     * callbacks are not saved, so a recreated dialog closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply {
            id = R.id.exchangeRateText
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            setText(rate.toPlainString())
        }
        val title = "${pair.first.code} \u2192 ${pair.second.code}" + (type?.let { " (${it.name.lowercase()})" } ?: "")
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage("${amount.toPlainString()} ${pair.first.code}")
            .setView(input)
            .setNegativeButton(R.string.dialog_cancel, null)
            .setNeutralButton(R.string.exchange_rate_refresh, null)
            .setPositiveButton(R.string.exchange_rate_save) { _, _ ->
                input.text.toString().toBigDecimalOrNull()?.takeIf { it.signum() > 0 }?.let(onRate)
            }
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener {
                lifecycleScope.launch {
                    input.setText(loader.load().toPlainString())
                }
            }
        }
        return dialog
    }
}
