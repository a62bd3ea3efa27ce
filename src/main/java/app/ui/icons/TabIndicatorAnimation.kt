package app.ui.icons

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Builds the `indicator` lambda for a tab row. The indicator is centred under
 * the selected tab and is as wide as that tab's recorded label width
 * (see [TextWidthRecorder]); both of its edges animate when the selection
 * changes.
 */
fun TabIndicatorAnimation(
    selectedIndex: Int,
    widths: SnapshotStateList<Dp>,
): @Composable (tabPositions: List<TabPosition>) -> Unit = { tabPositions ->
    val transition = updateTransition(selectedIndex, label = "Current Page")
    val indicatorStart by transition.animateDp(
        transitionSpec = { tween(durationMillis = 200, easing = FastOutSlowInEasing) },
    ) { page ->
        (tabPositions[page].left + tabPositions[page].right - widths[page]) / 2
    }
    val indicatorEnd by transition.animateDp(
        transitionSpec = { tween(durationMillis = 200, easing = FastOutSlowInEasing) },
    ) { page ->
        (tabPositions[page].left + tabPositions[page].right + widths[page]) / 2
    }
    TabRowDefaults.PrimaryIndicator(
        modifier = Modifier
            .wrapContentSize(Alignment.BottomStart)
            .offset(x = indicatorStart),
        width = indicatorEnd - indicatorStart,
        height = 3.dp,
        color = MaterialTheme.colorScheme.onBackground,
        shape = RoundedCornerShape(topStart = 3.dp, topEnd = 3.dp),
    )
}
