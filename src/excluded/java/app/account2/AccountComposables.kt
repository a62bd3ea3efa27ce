/*
 * Draws one account row: AccountComposable animates an elevation from the primary flag and a
 * background color from the selected and primary flags, then wraps AccountItemContent in a Surface
 * using them. AccountItemContent calls back into AccountIcon, which draws the account's icon and,
 * on request, a small colored circle at its bottom-end corner. The same animated color state feeds
 * the surface, the row background and that circle.
 */
package app.account2

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.model.AccountListItem
import avatars.IconStyleImage
import icons.IconStyle
import theme.AppShapes

object AccountComposables {

    /**
     * Default for AccountComposable's size, which AccountItemContent applies as the row's full
     * height.
     */
    val minHeight: Dp = 72.dp

    @Composable
    fun AccountIcon(
        modifier: Modifier = Modifier,
        style: IconStyle,
        showBadge: Boolean,
        color: Color,
    ) {
        // With the badge, the box grows to 54dp: the badge's 24dp (6dp start padding plus 18dp
        // circle) sits at the end from 30dp to 54dp, so the circle spans 36dp to 54dp and overlaps
        // the 40dp icon by 4dp.
        Box(if (showBadge) modifier.width(54.dp) else modifier) {
            IconStyleImage(modifier = Modifier.size(40.dp), style = style)
            if (showBadge) {
                // Because padding precedes size, the drawn badge is a full 18dp circle.
                Surface(
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .size(18.dp)
                        .align(Alignment.BottomEnd),
                    shape = CircleShape,
                    color = color,
                ) {}
            }
        }
    }

    @Composable
    fun AccountComposable(
        account: AccountListItem,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        shape: PaddingValues = PaddingValues(horizontal = 12.dp),
        size: Dp = minHeight,
        enabled: Boolean = true,
        isSelected: Boolean = false,
        isPrimary: Boolean = false,
        compact: Boolean = false,
        trailing: (@Composable () -> Unit)? = null,
    ) {
        // Only primary rows get the raised 8dp shadow; selection alone changes color but not
        // elevation.
        val elevation = animateDpAsState(if (isPrimary) 8.dp else 0.dp, label = "")
        // Selected and primary share one container color, so a primary row that is also selected
        // looks the same as one that is only selected.
        val colorState = animateColorAsState(
            if (isSelected || isPrimary) {
                MaterialTheme.colorScheme.secondaryContainer
            } else {
                MaterialTheme.colorScheme.surface
            },
            label = "",
        )
        Surface(
            modifier = modifier,
            shape = AppShapes.listItem,
            color = colorState.value,
            shadowElevation = elevation.value,
        ) {
            // The State itself is passed rather than its value, so the row background reads the
            // current color inside its draw lambda.
            AccountItemContent(
                colorState = colorState,
                enabled = enabled,
                onClick = onClick,
                size = size,
                shape = shape,
                account = account,
                trailing = trailing,
                compact = compact,
            )
        }
    }
}
