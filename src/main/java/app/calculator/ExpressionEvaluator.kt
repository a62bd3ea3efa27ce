package app.calculator

/**
 * Evaluates the keypad's amount expression: numbers separated by the operators the keypad appends
 * with a space on each side (÷, ×, -, +), e.g. "12.5 + 3 × 4". × and ÷ bind before + and -, and
 * operators of one level apply left to right.
 */
object ExpressionEvaluator {

    /** Throws [IllegalArgumentException] (a [NumberFormatException] for a bad number) on a malformed expression. */
    fun evaluate(input: String): Double {
        val tokens = input.trim().split(Regex("\\s+"))
        require(tokens.size % 2 == 1) { "Malformed expression: $input" }
        var sum = 0.0
        var sign = 1.0
        var term = tokens[0].toDouble()
        for (i in 1 until tokens.size step 2) {
            val value = tokens[i + 1].toDouble()
            when (tokens[i]) {
                "×" -> term *= value
                "÷" -> term /= value
                "+", "-" -> {
                    sum += sign * term
                    sign = if (tokens[i] == "+") 1.0 else -1.0
                    term = value
                }
                else -> throw IllegalArgumentException("Unknown operator: ${tokens[i]}")
            }
        }
        return sum + sign * term
    }
}
