/*
 * Maps one keypad index to an edit of the input captured when the key was built. Indices 0–13 pass
 * an operator or digit to KeyInput, 14 adds a decimal point, and any other index acts as
 * backspace.
 */
package app.calculator

/**
 * Implements () -> Unit so an instance can be passed directly as onClick.
 */
class KeyAction(
    private val handler: KeyInput,
    private val input: String,
    private val index: Int
) :
    () -> Unit {
    override fun invoke() {
        // The indices follow the keypad columns from top to bottom, left to right. For backspace,
        // "5" becomes "0", "12 + " loses three characters to give "12", and "125" becomes "12".
        when (index) {
            0 -> handler.appendOperator(input, '÷')
            1 -> handler.appendOperator(input, '×')
            2 -> handler.appendOperator(input, '-')
            3 -> handler.appendOperator(input, '+')
            4 -> handler.appendDigit(input, "7")
            5 -> handler.appendDigit(input, "4")
            6 -> handler.appendDigit(input, "1")
            7 -> handler.appendDigit(input, "8")
            8 -> handler.appendDigit(input, "5")
            9 -> handler.appendDigit(input, "2")
            10 -> handler.appendDigit(input, "0")
            11 -> handler.appendDigit(input, "9")
            12 -> handler.appendDigit(input, "6")
            13 -> handler.appendDigit(input, "3")
            // With "7" the result is "7."; with "12.5" the last three characters are "2.5", so the
            // input is sent back unchanged.
            14 -> {
                // Adds a decimal point unless one is already among the last three characters
                if (input.isNotEmpty() && !input.takeLast(3)
                        .contains('.')
                ) handler.onInputChange(
                    input + ".",
                ) else handler.onInputChange(input)
            }

            else -> {
                // An operator ends with a space and is removed together with its surrounding spaces
                if (input.length == 1) handler.onInputChange("0")
                else if (input.isNotEmpty() && input.last() == ' ') handler.onInputChange(
                    input.dropLast(
                        3,
                    ),
                )
                else if (input.isNotEmpty()) handler.onInputChange(input.dropLast(1))
                else handler.onInputChange(input)
            }
        }
    }
}
