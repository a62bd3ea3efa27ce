package app.ui.icons

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The interactions of [source] with every press moved by [delta], so a ripple drawn in a child
 * (the tab's indicator) starts where the whole item was pressed. A release or cancel is matched to
 * the moved press it ends.
 */
class OffsetInteractionSource(
    private val source: InteractionSource,
    private val delta: Offset,
) : InteractionSource {
    private val moved = HashMap<PressInteraction.Press, PressInteraction.Press>()

    override val interactions: Flow<Interaction> = source.interactions.map { interaction ->
        when (interaction) {
            is PressInteraction.Press ->
                PressInteraction.Press(interaction.pressPosition - delta).also { moved[interaction] = it }
            is PressInteraction.Release ->
                moved.remove(interaction.press)?.let { PressInteraction.Release(it) } ?: interaction
            is PressInteraction.Cancel ->
                moved.remove(interaction.press)?.let { PressInteraction.Cancel(it) } ?: interaction
            else -> interaction
        }
    }
}

/**
 * Measures a tab item laid out by [TabItemLayout]: the indicator and its ripple are the icon plus
 * [ContentPaddingHorizontal]/[ContentPaddingVertical] on each side, [LabelSpacing] from the top
 * when a label shows; the label sits below the indicator. A label that is not always shown fades
 * in with [animationProgress] while the icon moves from the centre up to its place.
 */
class TabItemMeasurePolicy(
    private val animationProgress: () -> Float,
    private val label: (@Composable () -> Unit)?,
    private val alwaysShowLabel: Boolean,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        val icon = measurables.first { it.layoutId == "icon" }.measure(loose)
        val indicatorWidth = icon.width + ContentPaddingHorizontal.roundToPx() * 2
        val indicatorHeight = icon.height + ContentPaddingVertical.roundToPx() * 2
        val fixed = Constraints.fixed(indicatorWidth, indicatorHeight)
        val ripple = measurables.first { it.layoutId == "indicatorRipple" }.measure(fixed)
        val indicator = measurables.first { it.layoutId == "indicator" }.measure(fixed)
        val labelPlaceable: Placeable? =
            if (label == null) null else measurables.firstOrNull { it.layoutId == "label" }?.measure(loose)
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth
        else max(indicatorWidth, labelPlaceable?.width ?: 0)

        if (labelPlaceable == null) {
            val height = max(indicatorHeight, constraints.minHeight)
            return layout(width, height) {
                val x = (width - indicatorWidth) / 2
                val y = (height - indicatorHeight) / 2
                ripple.placeRelative(x, y)
                indicator.placeRelative(x, y)
                icon.placeRelative((width - icon.width) / 2, (height - icon.height) / 2)
            }
        }

        val top = LabelSpacing.roundToPx()
        val gap = 4.dp.roundToPx()
        val height = max(top * 2 + indicatorHeight + gap + labelPlaceable.height, constraints.minHeight)
        val progress = if (alwaysShowLabel) 1f else animationProgress()
        val centred = (height - indicatorHeight) / 2
        // Unselected items without an always-shown label keep the icon centred.
        val indicatorY = (centred + (top - centred) * progress).roundToInt()
        return layout(width, height) {
            val x = (width - indicatorWidth) / 2
            ripple.placeRelative(x, indicatorY)
            indicator.placeRelative(x, indicatorY)
            icon.placeRelative((width - icon.width) / 2, indicatorY + (indicatorHeight - icon.height) / 2)
            if (alwaysShowLabel || progress > 0f) {
                labelPlaceable.placeRelative((width - labelPlaceable.width) / 2, indicatorY + indicatorHeight + gap)
            }
        }
    }
}
