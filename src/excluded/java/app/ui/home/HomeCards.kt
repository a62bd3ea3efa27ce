/*
 * Composables for the home screen budget card. A list card wraps the budgets title and budget rows
 * in a HomeCard, and an item card shows its content on a transparent, card-shaped Surface. A
 * percent badge stacks three layers in one centred Box: a partial progress ring, the category icon
 * and a small percent label. The shared state is limited to the item, the percent and the click
 * callbacks passed in.
 */
package app.ui.home

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import home.BudgetListItem
import cards.HomeCard
import category.Category
import components.CategoryIcon
import icons.colorFor
import icons.iconFor
import icons.iconPainter
import indicator.progressColor
import theme.AppShapes

val ProgressSize = 60f

@Composable
fun ItemCard(modifier: Modifier, item: BudgetListItem, onClick: () -> Unit) {
    Surface(
        modifier = modifier,
        shape = AppShapes.card,
        color = Color.Transparent,
    ) {
        ItemCardContent(item, onClick)
    }
}

@Composable
fun PercentCircle(modifier: Modifier, category: Category, percent: Float) {
    val color = progressColor { percent }
    // The ring covers at most 280 degrees at 100 %.
    val sweepAngle = (percent / 100f * 280f).coerceAtMost(280f)
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.size(36.dp)) {
            // Compose measures angles clockwise from 3 o'clock, so starting at 130 and sweeping at
            // most 280 ends at 50 degrees. That leaves an 80 degree gap centred at the bottom,
            // where the label sits. For example, 50 % gives a 140 degree sweep that stops at the
            // top (270).
            drawArc(
                color = color,
                startAngle = 130f,
                sweepAngle = sweepAngle,
                useCenter = false,
                style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round),
            )
        }
        // The 28 dp icon leaves 4 dp on each side inside the 36 dp ring canvas, so the 3 dp stroke
        // drawn at the canvas edge stays clear of it.
        CategoryIcon(
            Modifier.size(28.dp),
            iconPainter(iconFor(category), 0),
            shape = CircleShape,
            backgroundColor = Color(colorFor(category)),
        )
        // toInt truncates, so 99.9 shows as "99%".
        Text(
            text = "${percent.toInt()}%",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 2.dp, vertical = 8.dp),
            style = MaterialTheme.typography.bodySmall.copy(
                fontSize = 9.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = true),
            ),
        )
    }
}

@Composable
fun ItemList(
    modifier: Modifier = Modifier,
    items: List<BudgetListItem>,
    onClick: () -> Unit,
    onBudgetClick: (BudgetListItem) -> Unit,
) {
    // A tap on the card itself calls onClick, while a tap on a row passes that row's item to
    // onBudgetClick.
    HomeCard(
        modifier = modifier,
        title = { BudgetsTitle() },
        onClick = onClick,
    ) {
        BudgetRows(items, onBudgetClick)
    }
}
