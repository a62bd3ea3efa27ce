package pw.mivorio.myincome.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps an amount field a plain decimal number: a comma becomes a point, only one point and at
 * most two decimals stay, and a minus sign is kept only in front when [allowNegative] is true.
 */
class AmountTextWatcher(private val editText: EditText, private val allowNegative: Boolean) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s == null) return
        val cleaned = clean(s.toString(), allowNegative)
        if (cleaned != s.toString()) {
            editText.removeTextChangedListener(this)
            s.replace(0, s.length, cleaned)
            editText.addTextChangedListener(this)
        }
    }

    companion object {
        fun clean(text: String, allowNegative: Boolean): String {
            val negative = allowNegative && text.startsWith("-")
            val body = StringBuilder()
            var seenPoint = false
            var decimals = 0
            for (c in text.replace(',', '.')) {
                when {
                    c.isDigit() -> if (!seenPoint) body.append(c) else if (decimals < 2) { body.append(c); decimals++ }
                    c == '.' && !seenPoint -> { seenPoint = true; body.append(c) }
                }
            }
            return (if (negative) "-" else "") + body
        }
    }
}
