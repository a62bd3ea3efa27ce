/*
 * Builds a bottom tab bar whose tabs each show an icon, an optional label and a circular selection
 * indicator. TabBar places the tabs in a full-width row inside a Surface and pads them clear of
 * the system bars. Each IconLabelTab picks its icon and text colours from its state and animates a
 * selection progress between 0 and 1. It then hands its layers to TabItemLayout, which arranges
 * them through TabItemMeasurePolicy. The item's own size feeds an offset so that touches anywhere
 * on the item draw their ripple on the indicator.
 */
package app.ui.icons

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Minimum height of a tab item. */
val TabHeight: Dp = 72.dp

val IndicatorHeight: Dp = 4.dp

/**
 * Equals 20.dp, the side padding that widens a 24dp icon to 64dp; the same 64dp is used below to
 * centre the ripple offset.
 */
val ContentPaddingHorizontal: Dp = (64.dp - 24.dp) / 2

/**
 * Equals 4.dp, the padding that makes a 24dp icon 32dp tall.
 */
val ContentPaddingVertical: Dp = (32.dp - 24.dp) / 2

/** Vertical offset of the ripple inside a tab item. */
val LabelSpacing: Dp = 12.dp

/**
 * Lays out a tab item: the ripple and indicator layers, the icon, and the
 * optional label, which fades in with [animationProgress] unless
 * [alwaysShowLabel] is set.
 */
@Composable
fun TabItemLayout(
    indicatorRipple: @Composable () -> Unit,
    indicator: @Composable () -> Unit,
    icon: @Composable () -> Unit,
    label: @Composable (() -> Unit)?,
    alwaysShowLabel: Boolean,
    animationProgress: () -> Float,
) {
    // The policy is rebuilt only when one of these keys changes. Progress is passed as a lambda,
    // so reading it during layout does not recompose this function.
    val measurePolicy = remember(label, animationProgress, alwaysShowLabel) {
        TabItemMeasurePolicy(animationProgress, label, alwaysShowLabel)
    }
    // Children are emitted in the order ripple, indicator, icon, label. The layout ids, two set
    // here and two by the caller's slots, let the measure policy find each child.
    Layout(
        content = {
            indicatorRipple()
            indicator()
            Box(Modifier.layoutId("icon")) { icon() }
            if (label != null) {
                // Alpha is read inside the graphicsLayer block, so each animation frame only
                // redraws the label and does not recompose it.
                Box(
                    Modifier
                        .layoutId("label")
                        .graphicsLayer { alpha = if (alwaysShowLabel) 1f else animationProgress() }
                ) { label() }
            }
        },
        measurePolicy = measurePolicy,
    )
}

/** Surface holding a row of tab items. */
@Composable
fun TabBar(
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.98f),
    contentColor: Color = MaterialTheme.colorScheme.contentColorFor(MaterialTheme.colorScheme.surface),
    tonalElevation: Dp = NavigationBarDefaults.Elevation,
    windowInsets: WindowInsets =
        WindowInsets.systemBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom),
    content: @Composable RowScope.() -> Unit,
) {
    // The Surface supplies the background and tonal elevation. It also sets the content colour
    // that the tabs inherit.
    Surface(
        modifier = modifier,
        color = containerColor,
        contentColor = contentColor,
        tonalElevation = tonalElevation,
    ) {
        // selectableGroup marks the selectable tabs as one group for accessibility services.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .windowInsetsPadding(windowInsets)
                .selectableGroup(),
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}

/**
 * Selectable tab item with an icon and an optional label. Selection is shown
 * by an indicator behind the icon that fades in and out.
 */
@Composable
fun RowScope.IconLabelTab(
    selected: Boolean,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: @Composable (() -> Unit)?,
    alwaysShowLabel: Boolean = true,
    colors: NavigationBarItemColors = NavigationBarItemDefaults.colors(
        selectedIconColor = MaterialTheme.colorScheme.onSurface,
        selectedTextColor = MaterialTheme.colorScheme.onSurface,
    ),
    interactionSource: MutableInteractionSource? = null,
) {
    // A caller-supplied source lets outside code observe presses; otherwise a remembered one
    // survives recomposition.
    val itemInteractionSource = interactionSource ?: remember { MutableInteractionSource() }

    val styledIcon = @Composable {
        // Disabled is checked first, so a selected but disabled tab still gets the disabled
        // colour.
        val iconColor = when {
            !enabled -> colors.disabledIconColor
            selected -> colors.selectedIconColor
            else -> colors.unselectedIconColor
        }
        // A visible label already describes the item, so the icon is hidden from semantics.
        val clearSemantics = label != null && (alwaysShowLabel || selected)
        // With alwaysShowLabel false and the tab unselected, the label is faded to alpha 0, so the
        // icon keeps its own semantics.
        Box(modifier = if (clearSemantics) Modifier.clearAndSetSemantics {} else Modifier) {
            CompositionLocalProvider(LocalContentColor provides iconColor, content = icon)
        }
    }

    // A null label stays null, so TabItemLayout emits no label box.
    val styledLabel: @Composable (() -> Unit)? = label?.let {
        @Composable {
            val textColor = when {
                !enabled -> colors.disabledTextColor
                selected -> colors.selectedTextColor
                else -> colors.unselectedTextColor
            }
            CompositionLocalProvider(LocalContentColor provides textColor, content = label)
        }
    }

    // Starts at 0 until the first size change. On that first frame the x offset below is negative,
    // (0 - 64dp in px) / 2.
    var itemWidth by remember { mutableIntStateOf(0) }

    // indication is null, so the whole item is clickable but draws no item-wide ripple. weight(1f)
    // shares the row equally, and propagateMinConstraints passes the 72dp minimum height down to
    // the layout.
    Box(
        modifier
            .selectable(
                selected = selected,
                interactionSource = itemInteractionSource,
                indication = null,
                enabled = enabled,
                role = Role.Tab,
                onClick = onClick,
            )
            .defaultMinSize(minHeight = TabHeight)
            .weight(1f)
            .onSizeChanged { itemWidth = it.width },
        contentAlignment = Alignment.Center,
        propagateMinConstraints = true,
    ) {
        // Moves between 0 and 1 over 100 ms. Both the indicator alpha and the label alpha read
        // this one value.
        val animationProgress: State<Float> = animateFloatAsState(
            targetValue = if (selected) 1f else 0f,
            animationSpec = tween(100),
            label = "",
        )

        // The whole item is selectable, but only the indicator shows the ripple,
        // so the item's interactions are shifted into the indicator's coordinates.
        val deltaOffset = with(LocalDensity.current) {
            // For example, a 180px-wide item at density 2 has a 128px indicator, which gives x =
            // (180 - 128) / 2 = 26px. The y value is 12dp, which is 24px.
            Offset(
                (itemWidth - 64.dp.roundToPx()).toFloat() / 2,
                LabelSpacing.toPx(),
            )
        }
        // Rebuilt whenever the item width or density changes the offset.
        val offsetInteractionSource = remember(itemInteractionSource, deltaOffset) {
            OffsetInteractionSource(itemInteractionSource, deltaOffset)
        }

        // Clipping to a circle keeps the ripple inside the indicator's round shape.
        val indicatorRipple = @Composable {
            Box(
                Modifier
                    .layoutId("indicatorRipple")
                    .clip(CircleShape)
                    .indication(offsetInteractionSource, ripple())
            )
        }
        // Alpha is read from State in the graphicsLayer block, so the fade redraws without
        // recomposing.
        val indicator = @Composable {
            Box(
                Modifier
                    .layoutId("indicator")
                    .graphicsLayer { alpha = animationProgress.value }
                    .background(color = colors.selectedIndicatorColor, shape = CircleShape)
            )
        }

        // Progress is passed as a lambda so the layout can read the latest value when it needs it.
        TabItemLayout(
            indicatorRipple = indicatorRipple,
            indicator = indicator,
            icon = styledIcon,
            label = styledLabel,
            alwaysShowLabel = alwaysShowLabel,
            animationProgress = { animationProgress.value },
        )
    }
}
