package app.calculator

/**
 * Receives the result of evaluating the keypad's amount expression: [onValid] gets the amount as
 * text, [onInvalid] is told the expression could not be evaluated.
 */
interface AmountInputHandler {
    val onValid: (String) -> Unit
    val onInvalid: () -> Unit
}
