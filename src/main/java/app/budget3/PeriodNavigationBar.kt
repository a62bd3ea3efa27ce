/*
 * Draws a one-line bar with a leading arrow icon, a title that takes the remaining width, and a
 * page counter between two arrow buttons. The buttons do not change any state themselves. They
 * only report the target index through onPageSelected, so the caller must pass the new pageIndex
 * back in. The counter counts down as the index rises: with pageCount 5, index 0 shows "5/5" and
 * index 4 shows "1/5".
 */
package app.budget3

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
internal fun PeriodNavigationBar(
    text: String,
    onPageSelected: (Int) -> Unit,
    pageIndex: Int,
    pageCount: Int
) {
    // The same up-arrow vector is used for all three icons.
    val arrowIcon = Icons.Rounded.KeyboardArrowUp
    
    val colors = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography
    
    Row(
        modifier = Modifier.padding(start = 12.dp, end = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = arrowIcon,
            contentDescription = null
        )
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all width left after the fixed items. Long titles end in
            // an ellipsis on a single line.
            Text(
                text = text,
                modifier = Modifier.weight(1f).padding(start = 8.dp),
                color = colors.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.titleSmall
            )
            // Requests the next index. It is disabled at pageIndex == pageCount - 1, for example
            // at 4 of 5, so it never asks for pageCount.
            IconButton(
                onClick = { onPageSelected(pageIndex + 1) },
                enabled = pageIndex != pageCount - 1
            ) {
                Icon(
                    imageVector = arrowIcon,
                    contentDescription = null
                )
            }
            // For pageIndex 1 and pageCount 5 this shows "4/5". The minimum width of 32dp keeps
            // the buttons from shifting as the digits change.
            Text(
                text = "${pageCount - pageIndex}/$pageCount",
                modifier = Modifier.widthIn(min = 32.dp),
                textAlign = TextAlign.Center,
                style = typography.labelSmall
            )
            // Requests the previous index. It is disabled at 0, so it never asks for -1.
            IconButton(
                onClick = { onPageSelected(pageIndex - 1) },
                enabled = pageIndex != 0
            ) {
                Icon(
                    imageVector = arrowIcon,
                    contentDescription = null
                )
            }
        }
    }
}
