/*
 * Bundles the positive, negative, warning and premium colors with a list of progress colors.
 */
package app.colors

import androidx.compose.ui.graphics.Color

data class CustomColors(
    val positive: Color,
    val negative: Color,
    val warning: Color,
    val premium: Color,
    val onPremium: Color,
    val progressPalette: List<Color>
)
