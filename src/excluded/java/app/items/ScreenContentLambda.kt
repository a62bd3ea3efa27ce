/*
 * Renders one of twenty-three unrelated Compose UI bodies from a single callable object. invoke()
 * switches on caseIndex and casts the two untyped slots, primary and secondary, to whatever that
 * branch needs, so a wrong pairing of index and values fails at runtime with a ClassCastException,
 * not at compile time. Indices 16 to 21 delegate to private render helpers that receive the same
 * two slots, indices 0 to 15 are handled inline, and any other index falls to the final Column
 * branch. Branch 13 builds a second instance with index 12 and invokes it, chaining activity state
 * to the app content.
 */
package app.items

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import app.budget.CategoryProgressState
import app.categories.colorOf
import app.categories.iconResOf
import app.charts.ChartBreakdown
import app.charts.ChartLegend
import app.components.CategoryIcon
import app.components.NavigationBarHeight
import app.components.ShapedIcon
import app.components.ShapedVectorIcon
import app.filter.FilterOption
import app.format.formatAmount
import app.format.formatDate
import app.history.DayGroup
import app.indicators.ProgressBar
import app.list.TransactionBadge
import app.overlay.ScrimState
import app.overview.ProgressItemState
import app.period.PeriodUnit
import app.presentation.base.activity.MainActivity
import app.presentation.base.activity.MainState
import app.presentation.base.activity.SingleTransactionActivity
import app.presentation.base.navigation.bottomsheet.ModalBottomSheetNavigator
import app.presets.AmountPreset
import app.progress.ProgressIcon
import app.progress.ProgressItemHeight
import app.repeat.RepeatInterval
import app.root.AppContent
import app.settings.ThemeSetting
import app.text.periodUnitLabel
import app.text.repeatIntervalLabel
import app.theme.AppTheme
import app.theme.extendedColors
import app.transaction.TransactionScreen
import app.transactions.TransactionItemState
import app.types.TransactionKind
import app.ui.amountColor
import app.ui.kindColor
import app.ui.icons.ClearIcon
import app.ui.icons.UncategorizedIcon
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Several composable content lambdas merged into one class; [caseIndex] picks the body,
 * [primary] and [secondary] hold the captured values.
 */
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda(val caseIndex: Int, val primary: Any?, val secondary: Any?) {

    /**
     * Takes its arguments in a different order and stores content in primary, so
     * ScreenContentLambda(s, c, 5) holds the same values as ScreenContentLambda(5, c, s).
     */
    constructor(secondary: Any?, content: ComposableLambda, caseIndex: Int) : this(caseIndex, content, secondary)

    /**
     * Draws an empty box, tagged with layout id "indicator", painted with the selected-indicator
     * color from the NavigationBarItemColors in secondary and the extra-large theme shape.
     */
    @Composable
    private fun renderIndicator(primary: Any?, secondary: Any?) {
        val progress = primary as State<Float>
        // progress.value is read inside the graphicsLayer block, so alpha follows the State in the
        // layer phase without recomposing this function; 0f hides the indicator and 1f shows it
        // fully.
        Box(
            Modifier
                .layoutId("indicator")
                .graphicsLayer { alpha = progress.value }
                .background(
                    (secondary as NavigationBarItemColors).selectedIndicatorColor,
                    MaterialTheme.shapes.extraLarge,
                ),
        )
    }

    /**
     * Builds a full-width clickable row of fixed ProgressItemHeight: a progress icon, a two-line
     * text column, then the amount at the end.
     */
    @Composable
    private fun renderCardContent(primary: Any?, secondary: Any?) {
        val onClick = primary as () -> Unit
        val item = secondary as ProgressItemState
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = { onClick() })
                .padding(horizontal = 12.dp)
                .height(ProgressItemHeight),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val progress = item.progress
            ProgressIcon(null, item.icon, progress)
            Spacer(Modifier.size(12.dp))
            // Weight 1f gives the text column all width left after the icon, spacers and amount,
            // so long titles ellipsize instead of pushing the amount off the row.
            Column(Modifier.weight(1f)) {
                Text(
                    item.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Both item.current and item.target are passed as format arguments to the same
                // string resource, so that resource must accept two arguments.
                Text(
                    stringResource(2131886316, item.current, item.target),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Spacer(Modifier.size(16.dp))
            val amount = item.amount
            // The color comes from amountColor(amount), not from the theme, unlike the two texts
            // before it.
            Text(
                amount.text,
                color = amountColor(amount),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    /**
     * primary is the AnimatedContent target, so every change to the LocalDate plays the
     * transition, and the new date is formatted in the long localized style for the Locale in
     * secondary.
     */
    @Composable
    private fun renderDatePicker(primary: Any?, secondary: Any?) {
        val locale = secondary as Locale
        AnimatedContent(
            targetState = primary as LocalDate,
            label = "Selected date change animation",
        ) { date ->
            Text(date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(locale)))
        }
    }

    /**
     * Fills its whole area with the divider color and, depending on the ScrimState in primary,
     * reacts to taps.
     */
    @Composable
    private fun renderToggleRow(primary: Any?, secondary: Any?) {
        val lineColor = DividerDefaults.color
        var tapModifier: Modifier = Modifier
        val sizeModifier = Modifier.fillMaxSize()
        // Taps are only consumed while the scrim is shown.
        if ((primary as ScrimState).isVisible) {
            // secondary is only cast inside this branch, so while the scrim is hidden it is never
            // read and may hold any value.
            val onTap = secondary as () -> Unit
            tapModifier = Modifier.pointerInput(Unit) { detectTapGestures { onTap() } }
        }
        Canvas(sizeModifier.then(tapModifier)) { drawRect(lineColor) }
    }

    /**
     * Runs the composable in primary inside a Box that uses the Modifier in secondary.
     * isTraversalGroup makes accessibility traversal finish the box's children before moving on.
     */
    @Composable
    private fun renderOverlayBox(primary: Any?, secondary: Any?) {
        Box((secondary as Modifier).semantics { isTraversalGroup = true }) {
            (primary as @Composable () -> Unit)()
        }
    }

    @Composable
    private fun renderLabel(primary: Any?, secondary: Any?) {
        // Any text that does not parse as an Int falls back to a count of 1, for example "x" gives
        // 1, while "0" parses and gives 0, so only unparsable input uses the fallback.
        val count = (secondary as String).toIntOrNull() ?: 1
        Text(periodUnitLabel(primary as PeriodUnit, count))
    }

    /**
     * Each branch casts primary and secondary to its own types, so callers must pair every
     * caseIndex with exactly the values that branch expects.
     */
    @Composable
    operator fun invoke() {
        when (caseIndex) {
            // A small label row, with an optional leading icon from primary and the String in
            // secondary as its text.
            0 -> Row(Modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The nullable cast allows no icon; the 2dp spacer is added only when an icon is
                // drawn, so a bare label has no leading gap.
                val icon = primary as (@Composable () -> Unit)?
                if (icon != null) {
                    icon()
                    Spacer(Modifier.size(2.dp))
                }
                Text(
                    secondary as String,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            1 -> {
                // Hosts one bottom-sheet destination: the entry comes from primary and the
                // navigator from secondary.
                val entry = primary as NavBackStackEntry
                val destination = entry.destination as ModalBottomSheetNavigator.Destination
                val navigator = secondary as ModalBottomSheetNavigator
                // Keyed on entry, this runs onSheetShown once per entry, not on every
                // recomposition.
                LaunchedEffect(entry) { navigator.onSheetShown(entry) }
                // onSheetDisposed runs when this entry leaves composition or the key changes,
                // which pairs it with the earlier onSheetShown call.
                DisposableEffect(entry) {
                    onDispose { navigator.onSheetDisposed(entry) }
                }
                destination.content(entry)
            }
            // primary is only checked for null and otherwise unused; a null primary renders
            // nothing at all.
            2 -> if (primary != null) {
                // A null interactionSource with an unbounded ripple lets the ripple spread past
                // the icon bounds; secondary must be the click callback.
                val modifier = Modifier.clickable(
                    interactionSource = null,
                    indication = ripple(bounded = false),
                    onClick = secondary as () -> Unit,
                )
                Icon(ClearIcon, stringResource(2131886328), modifier)
            }
            // The checkbox is ticked when the option's id is in the list held by primary.
            3 -> {
                val id = (secondary as FilterOption).id
                // A null onCheckedChange makes the Checkbox passive, so toggling has to be handled
                // by whatever wraps this content.
                Checkbox(checked = (primary as List<*>).contains(id), onCheckedChange = null)
            }
            // A 72dp clickable transaction row: a leading icon box, title and optional
            // subcategory, then an optional amount.
            4 -> {
                val onClick = primary as () -> Unit
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = { onClick() })
                        .height(72.dp)
                        .padding(start = 8.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val item = secondary as TransactionItemState
                    val type = item.type
                    Box {
                        // Ordinals 0 and 1 share the category-based icon and badge, ordinal 2
                        // shows a fixed drawable in a circle, and any other ordinal throws
                        // NoWhenBranchMatchedException.
                        when (type.ordinal) {
                            0, 1 -> {
                                val category = item.category
                                // With no category a generic vector icon on the secondary
                                // container color stands in, so the row keeps the same 40dp icon
                                // slot.
                                if (category != null) {
                                    ShapedIcon(
                                        modifier = Modifier.size(40.dp),
                                        painter = painterResource(iconResOf(category)),
                                        shape = MaterialTheme.shapes.medium,
                                        containerColor = Color(colorOf(category)),
                                    )
                                } else {
                                    ShapedVectorIcon(
                                        modifier = Modifier.size(40.dp),
                                        imageVector = UncategorizedIcon,
                                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                                        shape = MaterialTheme.shapes.medium,
                                        containerColor = MaterialTheme.colorScheme.secondaryContainer,
                                    )
                                }
                                if (item.badge != null) {
                                    // The 21dp circle is aligned to the bottom-end corner and
                                    // shifted 8dp right and down, so it overlaps the icon's edge.
                                    Surface(
                                        modifier = Modifier
                                            .size(21.dp)
                                            .align(Alignment.BottomEnd)
                                            .offset(8.dp, 8.dp),
                                        shape = CircleShape,
                                        color = MaterialTheme.colorScheme.surface,
                                    ) {
                                        TransactionBadge(item)
                                    }
                                }
                            }
                            2 -> ShapedIcon(
                                modifier = Modifier.size(40.dp),
                                painter = painterResource(2131231047),
                                tint = MaterialTheme.colorScheme.onSurface,
                                shape = CircleShape,
                                containerColor = MaterialTheme.colorScheme.secondaryContainer,
                            )
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    Column(Modifier.weight(1f)) {
                        val title = item.title
                        // A null title is replaced by a string resource wrapped in parentheses,
                        // for example a resource text X shows as "(X)", and is drawn in the dimmer
                        // onSurfaceVariant color.
                        val text = title ?: "(" + stringResource(2131886777) + ")"
                        Text(
                            text,
                            color = if (title != null) {
                                MaterialTheme.colorScheme.onSurface
                            } else {
                                MaterialTheme.colorScheme.onSurfaceVariant
                            },
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        val subcategory = item.subcategory
                        val subcategoryName = item.subcategoryName
                        // The subcategory line appears only when both the subcategory and its name
                        // are non-null; either one missing hides the whole line.
                        if (subcategory != null && subcategoryName != null) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(2.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Icon(
                                    painterResource(iconResOf(subcategory)),
                                    null,
                                    Modifier.size(12.dp),
                                    tint = Color(colorOf(subcategory)),
                                )
                                Text(
                                    subcategoryName,
                                    color = Color(colorOf(subcategory)),
                                    maxLines = 1,
                                    style = MaterialTheme.typography.labelMedium,
                                )
                            }
                        }
                    }
                    val amount = item.amount
                    if (amount != null) {
                        // Ordinal 0 uses the extended income color, 1 the expense color, 2 plain
                        // onSurface, and any other ordinal throws, mirroring the icon branch
                        // above.
                        val amountColor = when (type.ordinal) {
                            0 -> extendedColors().income
                            1 -> extendedColors().expense
                            2 -> MaterialTheme.colorScheme.onSurface
                            else -> throw NoWhenBranchMatchedException()
                        }
                        Text(amount, color = amountColor, style = MaterialTheme.typography.bodyLarge)
                    }
                }
            }
            5 -> {
                val preset = primary as AmountPreset
                val locale = secondary as Locale
                // Shows the preset's amount formatted for the Locale in secondary.
                Text(formatAmount(preset.amount, locale = locale))
            }
            6 -> {
                val onSelect = primary as (AmountPreset) -> Unit
                val preset = secondary as AmountPreset
                // The click passes the preset from secondary back to the callback in primary.
                FloatingActionButton(onClick = { onSelect(preset) }) {
                    Icon(Icons.Filled.Check, contentDescription = null)
                }
            }
            // The DayGroup date is formatted with the Locale in secondary and then inserted into a
            // string resource as its single argument.
            7 -> Text(
                stringResource(2131886129, formatDate((primary as DayGroup).date, secondary as Locale)),
                style = MaterialTheme.typography.bodySmall,
            )
            8 -> ChartLegend(primary as List<*>, secondary as List<*>)
            9 -> {
                // secondary must be a LinkedHashMap, not just any Map; a different map type fails
                // this cast.
                val totals = secondary as LinkedHashMap<*, *>
                ChartBreakdown(primary as List<*>, totals)
            }
            10 -> {
                // Same count parsing as renderLabel: unparsable text gives 1, "0" gives 0.
                val count = (secondary as String).toIntOrNull() ?: 1
                Text(repeatIntervalLabel(primary as RepeatInterval, count))
            }
            11 -> Row(
                Modifier
                    .fillMaxWidth()
                    .height(64.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The category drives both the 40dp icon and the progress bar color, and the
                // amount color comes from the TransactionKind in secondary.
                val item = primary as CategoryProgressState
                CategoryIcon(Modifier.size(40.dp), item.category)
                Column {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            item.name,
                            Modifier.weight(1f),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        Text(
                            item.amount,
                            color = kindColor(secondary as TransactionKind),
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                    // Progress is passed as a lambda, so item.progress is read when the bar draws
                    // rather than when this row composes.
                    ProgressBar(color = Color(colorOf(item.category)), progress = { item.progress })
                }
            }
            12 -> {
                val state = primary as MainState.Loaded
                val viewModel = (secondary as MainActivity).viewModel
                // A bound reference to the view model's unlockApp is passed down, so the unlock
                // action runs on the view model owned by the activity.
                AppContent(state.startDestination, state.isLocked, state.lockMethod, viewModel::unlockApp)
            }
            13 -> {
                // Derives the dark-theme flag: a loaded state maps LIGHT to false, DARK to true
                // and SYSTEM to the system setting, and Loading also uses the system setting.
                val mainState = secondary as State<MainState>
                val state = mainState.value
                val activity = primary as MainActivity
                val darkTheme = when (state) {
                    is MainState.Loaded -> when (state.theme) {
                        ThemeSetting.LIGHT -> false
                        ThemeSetting.DARK -> true
                        ThemeSetting.SYSTEM -> isSystemInDarkTheme()
                    }
                    MainState.Loading -> isSystemInDarkTheme()
                }
                // Keyed on darkTheme, this calls updateSystemBars on the first composition and
                // again on each flip; the empty onDispose undoes nothing.
                DisposableEffect(darkTheme) {
                    activity.updateSystemBars(darkTheme)
                    onDispose {}
                }
                // While Loading, nothing is composed here; only the system-bar update above runs.
                when (mainState.value) {
                    is MainState.Loaded -> {
                        val loaded = mainState.value as MainState.Loaded
                        // applyTheme runs again only when the loaded theme setting changes.
                        LaunchedEffect(loaded.theme) { activity.applyTheme(loaded.theme) }
                        AppTheme(darkTheme = darkTheme) {
                            // Builds an instance with index 12 and invokes it, so the loaded state
                            // and activity become primary and secondary of the content branch.
                            ScreenContentLambda(12, loaded, activity)()
                        }
                    }
                    MainState.Loading -> Unit
                }
            }
            14 -> {
                val activity = secondary as SingleTransactionActivity
                // A nullable Int from primary is handed to TransactionScreen, and closing the
                // screen finishes the activity in secondary.
                TransactionScreen(primary as Int?, onClose = { activity.finish() })
            }
            // A navigation-bar row: padded by the WindowInsets in secondary, at least
            // NavigationBarHeight tall, and marked as a selectable group; primary is invoked with
            // this RowScope as receiver.
            15 -> Row(
                Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(secondary as WindowInsets)
                    .defaultMinSize(minHeight = NavigationBarHeight)
                    .selectableGroup(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                (primary as @Composable RowScope.() -> Unit)(this)
            }
            // Indices 16 to 21 route to the private helpers with the same two slots; any index
            // outside 0 to 21, negative ones included, reaches the Column fallback, whose insets
            // come from calling the composable in secondary.
            16 -> renderIndicator(primary, secondary)
            17 -> renderCardContent(primary, secondary)
            18 -> renderDatePicker(primary, secondary)
            19 -> renderToggleRow(primary, secondary)
            20 -> renderOverlayBox(primary, secondary)
            21 -> renderLabel(primary, secondary)
            else -> Column(
                Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding((secondary as @Composable () -> WindowInsets)()),
            ) {
                (primary as @Composable ColumnScope.() -> Unit)(this)
            }
        }
    }
}
