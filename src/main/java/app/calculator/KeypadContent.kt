/*
 * Compose key faces for the keypad: a large text label, an erase icon, and template and save icons
 * tinted through one shared helper. None of the icons has a content description.
 */
package app.calculator

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Bookmarks
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// The keypad keys' faces: a label, or an icon dimmed while its key is off.

@Composable
fun actionText(text: String) {
    Text(text, style = MaterialTheme.typography.headlineSmall)
}

@Composable
fun eraseIcon() {
    Icon(Icons.Outlined.Delete, contentDescription = null)
}

@Composable
fun templatesIcon(enabled: Boolean) {
    Icon(Icons.Outlined.Bookmarks, contentDescription = null, tint = keyTint(enabled))
}

@Composable
fun saveIcon(enabled: Boolean) {
    Icon(Icons.Outlined.Check, contentDescription = null, tint = keyTint(enabled))
}

/**
 * When enabled, keeps the surrounding content colour. When disabled, uses that colour at alpha
 * 0.38, so the template and save icons dim but keep their hue.
 */
@Composable
private fun keyTint(enabled: Boolean) =
    if (enabled) LocalContentColor.current else LocalContentColor.current.copy(alpha = 0.38f)
