package app.format

/**
 * The grouping and decimal separators of an amount. Kept in this order: the order number picks
 * the separators (',' '.' for the first two, INDIAN grouping by 2 after the first 3 digits).
 */
enum class SeparatorStyle {
    COMMA_DOT,
    INDIAN,
    SPACE_DOT,
    SPACE_COMMA,
    DOT_COMMA,
}
