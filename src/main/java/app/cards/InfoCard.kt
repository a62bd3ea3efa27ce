/*
 * A Material card laid out as a column with 16dp padding: a header row holding the icon and title
 * slots, then the content slot. Both the rows and the icon and title are spaced 8dp apart.
 */
package app.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A card with an icon and a title in its header row, and the content below them. */
@Composable
fun InfoCard(
    modifier: Modifier,
    icon: @Composable () -> Unit,
    title: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Card(modifier = modifier) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                icon()
                // Makes titleMedium the default style for any Text in the title slot, while the
                // icon and content slots get no such style.
                ProvideTextStyle(MaterialTheme.typography.titleMedium) { title() }
            }
            content()
        }
    }
}
