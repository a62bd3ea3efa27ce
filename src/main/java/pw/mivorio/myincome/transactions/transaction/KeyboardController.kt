package pw.mivorio.myincome.transactions.transaction

import android.view.View
import android.widget.TextView
import pw.mivorio.myincome.databinding.LayoutKeyboardBinding
import java.math.BigDecimal

/**
 * Wires the amount keypad: digit keys, the operator keys (decimal point, backspace) and the two
 * action keys (delete, save). [amount] holds the text being typed.
 */
class KeyboardController(
    binding: LayoutKeyboardBinding,
    numberListener: View.OnClickListener,
    operatorListener: View.OnClickListener,
    deleteListener: View.OnClickListener,
    saveListener: View.OnClickListener
) {
    val amount = StringBuilder("0")

    init {
        binding.digitKeys.forEach { it.setOnClickListener(numberListener) }
        binding.keyDot.setOnClickListener(operatorListener)
        binding.keyBackspace.setOnClickListener(operatorListener)
        binding.keyDelete.setOnClickListener(deleteListener)
        binding.keySave.setOnClickListener(saveListener)
    }
}

/** Shows the typed amount and hands its value to the view model. */
internal fun TransactionDialogFragment.applyKeyboardAmount() {
    val text = keyboard.amount.toString()
    binding?.amountText?.text = text
    viewModel.amountFlow.value = text.toBigDecimalOrNull() ?: BigDecimal.ZERO
}

/** Appends a digit; a lone "0" is replaced and at most two decimals are kept. */
class KeyboardNumberListener(private val fragment: TransactionDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val digit = (v as TextView).text.toString()
        val amount = fragment.keyboard.amount
        val dot = amount.indexOf(".")
        if (dot != -1 && amount.length - dot > 2) return
        if (dot == -1 && amount.length >= MAX_DIGITS) return
        if (amount.toString() == "0") amount.setLength(0)
        amount.append(digit)
        fragment.applyKeyboardAmount()
    }

    private companion object {
        const val MAX_DIGITS = 10
    }
}

/** The decimal point key (once per amount) and backspace (down to "0"). */
class KeyboardOperatorListener(private val fragment: TransactionDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val amount = fragment.keyboard.amount
        if (v?.id == pw.mivorio.myincome.R.id.keyDot) {
            if (amount.indexOf(".") == -1) amount.append(".")
        } else {
            if (amount.isNotEmpty()) amount.setLength(amount.length - 1)
            if (amount.isEmpty()) amount.append("0")
        }
        fragment.applyKeyboardAmount()
    }
}
