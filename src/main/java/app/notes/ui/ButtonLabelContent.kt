/*
 * Turns an index into a RowScope content lambda that shows one button label, with ButtonLabel
 * resolving the string resource and setting the text color.
 */
package app.notes.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.budget3.UiUtils
import app.colors.AppColors
import pw.mivorio.myincome.R

/**
 * Indexes 0 to 8 map to start, stop, OK or add-note labels, and every other index, negatives
 * included, falls to the else branch.
 */
internal fun ButtonLabelContent(index: Int): @Composable RowScope.() -> Unit {
    return when (index) {
        0    -> {
            {
                // Start and add-note labels pass onSurface, while stop and OK labels keep
                // ButtonLabel's default color.
                ButtonLabel(
                    R.string.btn_start,
                    textColor = MaterialTheme.colorScheme.onSurface
                )
            }
        }
        1    -> {
            {
                ButtonLabel(
                    R.string.btn_stop
                )
            }
        }
        2    -> {
            {
                ButtonLabel(R.string.btn_ok)
            }
        }
        3    -> {
            {
                ButtonLabel(R.string.btn_ok)
            }
        }
        4    -> {
            {
                ButtonLabel(
                    R.string.btn_add_note,
                    textColor = MaterialTheme.colorScheme.onSurface
                )
            }
        }
        5    -> {
            {
                ButtonLabel(
                    R.string.btn_ok
                )
            }
        }
        6    -> {
            {
                ButtonLabel(R.string.btn_add_note, textColor = MaterialTheme.colorScheme.onSurface)
            }
        }
        7    -> {
            {
                ButtonLabel(R.string.btn_add_note, textColor = MaterialTheme.colorScheme.onSurface)
            }
        }
        8    -> {
            {
                ButtonLabel(R.string.btn_ok)
            }
        }
        else -> {
            {
                // Only the fallback label takes its color from AppColors.current() rather than
                // from MaterialTheme.
                ButtonLabel(
                    R.string.delete_notes,
                    textColor = AppColors.current().destructiveText,
                )
            }
        }
    }
}

/**
 * The default color is read from MaterialTheme, so it is resolved during composition each time the
 * default is used.
 */
@Composable
private fun ButtonLabel(
    text: Int,
    textColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
) =
    Text(
        text = UiUtils.getStringResource(text),
        color = textColor,
    )
