package app.calculator

/**
 * The keypad's edits of the amount expression: numbers with the operators ÷ × - + between them,
 * each operator with a space on either side (as ExpressionEvaluator reads it). Every edit reports
 * the new text through [onInputChange]; an expression that can't be evaluated is reported through
 * [onEquationSolveError].
 */
class KeyInput(
    private val onEquationSolveError: () -> Unit,
    val onInputChange: (String) -> Unit,
) : AmountInputHandler {
    override val onValid: (String) -> Unit get() = onInputChange
    override val onInvalid: () -> Unit get() = onEquationSolveError

    /** [digit] after [input]; it replaces a lone "0". */
    fun appendDigit(input: String, digit: String) {
        onInputChange(if (input == "0") digit else input + digit)
    }

    /** [operator] after [input]; it replaces an operator that ends the input. */
    fun appendOperator(input: String, operator: Char) {
        val base = if (input.endsWith(' ')) input.dropLast(3) else input
        onInputChange("$base $operator ")
    }
}
