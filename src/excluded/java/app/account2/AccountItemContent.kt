/*
 * Lays out an account row as a clickable, full-width Row of fixed height holding the icon, a
 * weighted text column and an optional trailing slot, spaced 16dp apart. The background and the
 * icon's badge both take their color from the caller's animated state, so they change together.
 * AccountComposable calls it inside its Surface.
 */
package app.account2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.model.AccountListItem

@Composable
internal fun AccountItemContent(
    colorState: State<Color>,
    enabled: Boolean,
    onClick: () -> Unit,
    size: Dp,
    shape: PaddingValues,
    account: AccountListItem,
    trailing: (@Composable () -> Unit)?,
    compact: Boolean,
) {
    // height(size) comes before padding(shape), so the padding sits inside the given height; with
    // the 72dp default and 12dp horizontal padding, the content keeps the full 72dp height and is
    // inset 12dp on each side.
    Row(
        Modifier
            .fillMaxWidth()
            // Paints the animated background behind the row.
            .drawBehind { drawRect(colorState.value) }
            .clickable(enabled = enabled, onClick = onClick)
            .height(size)
            .padding(shape),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge is painted in the row's current background color.
        AccountComposables.AccountIcon(
            style = account.iconStyle,
            showBadge = account.showBadge,
            color = colorState.value,
        )

        // weight(1f) gives the text column whatever width the icon and trailing content leave,
        // which keeps the trailing slot at the end.
        Column(
            Modifier.weight(1f),
        ) {
            // The name is cut to one line; the subtitle below has no line limit.
            Text(
                text = account.name,
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge,
            )

            // In compact mode only the name is shown.
            if (!compact) {
                Text(
                    text = account.subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        // A null trailing adds nothing after the text column.
        trailing?.invoke()
    }
}
