package app.currency

/**
 * Grouping and decimal separators of an amount, in the order formatters branch on: COMMA_DOT
 * "1,234.5", INDIAN "12,34,567.5" (lakh grouping), SPACE_DOT "1 234.5", SPACE_COMMA "1 234,5",
 * DOT_COMMA "1.234,5".
 */
enum class SeparatorStyle {
    COMMA_DOT,
    INDIAN,
    SPACE_DOT,
    SPACE_COMMA,
    DOT_COMMA,
}
