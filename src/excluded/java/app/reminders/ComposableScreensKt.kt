package app.reminders

import android.database.Cursor
import android.net.NetworkRequest
import android.os.Build
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.intersect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.Logger
import androidx.work.impl.utils.NetworkRequestCompat
import app.ui.helpers.ComposeUtils
import axes.rememberStartAxis
import balance.BalanceChangeTimeSeries
import balance.ChartPeriod
import balancechart.BalanceAreaFill
import balancechart.updateBalanceChartModel
import app.budget3.BudgetChartData
import budgetchart.StateHolder
import budgetchart.updateBudgetChartModel
import categories.Category
import charts.rememberChart
import colors.chartColor
import com.patrykandpatrick.vico.compose.cartesian.CartesianChartHost
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberColumnCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberLine
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberLineCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.rememberVicoScrollState
import com.patrykandpatrick.vico.compose.common.component.rememberLineComponent
import com.patrykandpatrick.vico.compose.common.component.rememberShapeComponent
import com.patrykandpatrick.vico.compose.common.component.rememberTextComponent
import com.patrykandpatrick.vico.compose.common.fill
import com.patrykandpatrick.vico.core.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.core.cartesian.data.CartesianLayerRangeProvider
import com.patrykandpatrick.vico.core.cartesian.decoration.HorizontalLine
import com.patrykandpatrick.vico.core.cartesian.layer.ColumnCartesianLayer
import com.patrykandpatrick.vico.core.cartesian.layer.LineCartesianLayer
import com.patrykandpatrick.vico.core.common.Insets
import com.patrykandpatrick.vico.core.common.data.ExtraStore
import com.patrykandpatrick.vico.core.common.shader.ComponentShader
import com.patrykandpatrick.vico.core.common.shape.CorneredShape
import com.patrykandpatrick.vico.core.common.shape.DashedShape
import com.patrykandpatrick.vico.core.common.shape.Shape
import currencies.KnownCurrencies
import currency.Currency
import currency.CurrencyFormat
import currencynames.displayName
import currencypicker.CurrencyItem
import io.ktor.client.engine.CALL_COROUTINE
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.KtorCallContextElement
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.NullableSerializer
import labels.budgetLineLabel
import markers.rememberChartMarker
import markers.rememberMarkerVisibilityListener
import numbers.isZero
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import preferences.Label
import reflection.AddSuppressedMethod
import reorder.ReorderEvent
import sdk.SdkVersionHolder
import sh.calvin.reorderable.ReorderableCollectionItemScope
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState
import theme.AppShapes
import theme.appColors
import timeline.rememberBottomAxis
import tracing.TraceApi29Impl
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * Cached reflective handle for Trace.isTagEnabled. It stays null until isTraceEnabled runs below
 * API Q, and while it is null the next call repeats the lookup.
 */
public var isTagEnabledMethod: Method? = null
/**
 * Filled by reflection in the same step as isTagEnabledMethod, so the cached method is never
 * invoked with the initial 0.
 */
public var traceTagValue: Long = 0L // Equivalent to TRACE_TAG_APP
public var beginSectionMethod: Method? = null
public var endSectionMethod: Method? = null

/**
 * The holder is remembered with no key, so it keeps the first extraKey for the lifetime of the
 * composition. drawSeriesChart passes it as a layer's range provider.
 */
@Composable
public fun rememberStateHolder(extraKey: ExtraStore.Key<Any>): StateHolder {
    return remember { StateHolder(extraKey) }
}

/**
 * The trace is printed into an in-memory StringWriter instead of stderr, so the result can be
 * logged or stored as a plain string.
 */
public fun Throwable.printStackTraceString(): String {
    val sw = java.io.StringWriter()
    val pw = java.io.PrintWriter(sw)
    this.printStackTrace(pw)
    // The flush makes sure everything written through pw has reached sw before sw is read.
    pw.flush()
    return sw.toString()
}

public fun String.labelFromName(): Label {
    return Label(name = this)
}

/**
 * Truncates to at most 127 characters, counted in UTF-16 units. A 130-character input keeps
 * indices 0 through 126, and anything of 127 or fewer characters is returned unchanged.
 */
public fun limitLength(text: String): String {
    val maxLength = 127

    return if (text.length <= maxLength) text else text.substring(0, maxLength)
}

/**
 * Maps this range to where it lands after the text in cutoffTime is deleted. Example, with this =
 * 5..10: cutting 2..4 shifts it to 3..8; cutting 6..8 gives 5..8; cutting 3..7 gives 3..6; cutting
 * 8..12 gives 5..8; cutting 4..12 collapses it to 4..4.
 */
public fun TextRange.deleteRange(cutoffTime: TextRange): TextRange {
    var cuttingStart = this.start
    var cuttingEnd = this.end

    // Half-open overlap test. Ranges that only touch, such as 5..10 against 10..12, count as not
    // overlapping and fall through to the shift branch below.
    if (cutoffTime.start < this.end && this.start < cutoffTime.end) {
        // TextRange.contains(TextRange) compares the min and max ends, so equal ranges also take
        // this branch and collapse to the cut start.
        if (cutoffTime.contains(this)) {
            cuttingStart = cutoffTime.start
            cuttingEnd = cuttingStart
        } else if (this.contains(cutoffTime)) {
            cuttingEnd -= cutoffTime.length
        } else if (cuttingStart < cutoffTime.end && cutoffTime.start <= cuttingStart) {
            cuttingStart = cutoffTime.start
            cuttingEnd -= cutoffTime.length
        } else {
            cuttingEnd = cutoffTime.start
        }
    } else if (cuttingEnd > cutoffTime.start) {
        cuttingStart -= cutoffTime.length
        cuttingEnd -= cutoffTime.length
    }

    return TextRange(cuttingStart, cuttingEnd)
}

/**
 * Uses exactly the same case analysis as deleteRange. Touching ranges are treated as not
 * overlapping here as well.
 */
public fun TextRange.deleteRangeInclusive(cutoffTime: TextRange): TextRange {
    var cuttingStart = this.start
    var cuttingEnd = this.end

    if (cutoffTime.start < this.end && this.start < cutoffTime.end) {
        if (cutoffTime.contains(this)) {
            cuttingStart = cutoffTime.start
            cuttingEnd = cuttingStart
        } else if (this.contains(cutoffTime)) {
            cuttingEnd -= cutoffTime.length
        } else if (cuttingStart < cutoffTime.end && cutoffTime.start <= cuttingStart) {
            cuttingStart = cutoffTime.start
            cuttingEnd -= cutoffTime.length
        } else {
            cuttingEnd = cutoffTime.start
        }
    } else if (cuttingEnd > cutoffTime.start) {
        cuttingStart -= cutoffTime.length
        cuttingEnd -= cutoffTime.length
    }

    return TextRange(cuttingStart, cuttingEnd)
}

/**
 * Draws a single line chart of balance changes, with separate colours for positive and negative
 * values and a Y range derived from the data. Axes appear only when isSingle is true.
 */
@Composable
public fun drawBalanceChart(
    balanceChangeTimeSeries: BalanceChangeTimeSeries,
    isSingle: Boolean,
    currency: Currency,
    currencyFormat: CurrencyFormat,
    onXValueSelected: (x: Any?) -> Unit,
    modifier: Modifier,
) {
    // The producer and the three keys are remembered once. This lets updateBalanceChartModel, the
    // area fill and the axes all refer to the same extras across recompositions.
    val chartModel = remember { CartesianChartModelProducer() }
    val areaKey = remember { ExtraStore.Key<Any>() }
    val startAxisKey = remember { ExtraStore.Key<Any>() }
    val bottomAxisKey = remember { ExtraStore.Key<Any>() }
    // Keyed by the series, so the model is pushed again only when a series that differs by
    // equality arrives.
    LaunchedEffect(balanceChangeTimeSeries) {
        updateBalanceChartModel(balanceChangeTimeSeries, chartModel, areaKey, startAxisKey, bottomAxisKey)
    }
    // Adds a clickable that is disabled and has a no-op handler, so taps on the chart trigger no
    // action through this modifier.
    val resolvedModifier = modifier.clickable(enabled = false, onClick = {})
    // Used for animations between models. runInitialAnimation = false below shows the first data
    // without animating.
    val animationSpec = tween<Float>(durationMillis = 450)
    // A double fill gives the line the primary colour on one side of its split and the negative
    // colour on the other.
    val lineFill = LineCartesianLayer.LineFill.double(
        fill(MaterialTheme.colorScheme.primary),
        fill(appColors().negative),
    )
    val positiveComponent = rememberShapeComponent(fill(MaterialTheme.colorScheme.primary), Shape.Rectangle)
    // Remembered without a key, so the shader keeps the component from the first composition even
    // if the theme colour changes later. The same holds for negativeShader and areaFill.
    val positiveShader = remember { ComponentShader(positiveComponent) }
    val negativeComponent = rememberShapeComponent(fill(appColors().negative), Shape.Rectangle)
    val negativeShader = remember { ComponentShader(negativeComponent) }
    // Receives areaKey, the same key passed to updateBalanceChartModel, together with the positive
    // and negative shaders.
    val areaFill = remember { BalanceAreaFill(areaKey, positiveShader, negativeShader) }
    val line = LineCartesianLayer.rememberLine(fill = lineFill, areaFill = areaFill)
    val lineProvider = LineCartesianLayer.LineProvider.series(listOf(line))

    // Y range: 0..1 when every point is zero, +-1 around a flat series,
    // rounded to the magnitude of the values when nothing is negative.
    val rangeProvider = remember(balanceChangeTimeSeries) {
        // Worked example with minY 1234 and maxY 5678: the step is 10^(3-1) = 100, so the lower
        // bound is 1200, the upper bound is ceil(56.78)*100 = 5700, and the range is 1200..5700.
        val points = balanceChangeTimeSeries.points
        // An empty series falls back to 0.0 here. It then takes the 0..1 branch, because all() is
        // true on an empty list.
        val minY = points.minOfOrNull { it.amount.toDouble() } ?: 0.0
        val maxY = points.maxOfOrNull { it.amount.toDouble() } ?: 0.0
        val range = maxY - minY
        if (points.all { isZero(it.amount) }) {
            CartesianLayerRangeProvider.fixed(minY = 0.0, maxY = 1.0)
        } else if (range == 0.0) {
            // Flat non-zero data, for example every point at 500, gets the range 499..501 so the
            // line is not drawn on a zero-height range.
            CartesianLayerRangeProvider.fixed(minY = minY - 1.0, maxY = minY + 1.0)
        } else if (!(minY < 0.0) && !(maxY < 0.0)) {
            // Minimums below 10 anchor the axis at zero. For example, values 3..58 give 0..60,
            // because the step is 10 and ceil(5.8)*10 = 60.
            val lowerBound = if (minY < 10.0) {
                0.0
            } else {
                // With both bounds non-negative, max(minY, abs(maxY)) is maxY. The lower bound is
                // therefore rounded down to one-tenth of maxY's order of magnitude.
                val step = 10.0.pow(floor(log10(max(minY, abs(maxY)))) - 1)
                step * floor(minY / step)
            }
            val step = 10.0.pow(floor(log10(max(maxY, abs(minY)))) - 1)
            val upperBound = ceil(maxY / step) * step
            CartesianLayerRangeProvider.fixed(minY = lowerBound, maxY = upperBound)
        } else {
            CartesianLayerRangeProvider.auto()
        }
    }
    val lineLayer = rememberLineCartesianLayer(lineProvider, rangeProvider = rangeProvider)
    // Both axes are built only for a single chart. Otherwise null is handed to rememberChart.
    val startAxis = if (isSingle) rememberStartAxis(currency, currencyFormat, startAxisKey) else null
    val bottomAxis = if (isSingle) rememberBottomAxis(bottomAxisKey) else null

    // Scrolling is disabled, so the whole series is laid out within the host's width.
    CartesianChartHost(
        chart = rememberChart(
            arrayOf(lineLayer),
            startAxis,
            bottomAxis,
            rememberChartMarker(),
            rememberMarkerVisibilityListener(balanceChangeTimeSeries.period, onXValueSelected),
            null,
            null,
        ),
        modelProducer = chartModel,
        modifier = resolvedModifier,
        scrollState = rememberVicoScrollState(scrollEnabled = false),
        animationSpec = animationSpec,
        runInitialAnimation = false,
    )
}

/**
 * Draws budget data as a line layer plus a column layer sharing one model. The Y range comes from
 * a StateHolder keyed by budgetKey, and a dashed budget line is added when the data carries a
 * limit.
 */
@Composable
public fun drawSeriesChart(
    seriesData: BudgetChartData,
    onXValueSelected: (x: Any?) -> Unit,
    modifier: Modifier,
) {
    val chartModel = remember { CartesianChartModelProducer() }
    val bottomAxisKey = remember { ExtraStore.Key<Any>() }
    val budgetKey = remember { ExtraStore.Key<Any>() }
    val startAxisKey = remember { ExtraStore.Key<Any>() }
    // Reruns the model update whenever the data changes by equality. The keys passed in are the
    // same ones read by the axes, the range providers and the budget line.
    LaunchedEffect(seriesData) {
        updateBudgetChartModel(seriesData, chartModel, bottomAxisKey, budgetKey, startAxisKey)
    }
    val animationSpec = tween<Float>(durationMillis = 450)
    val kind = seriesData.kind
    val lineColor = kind.chartColor()
    // The secondary series uses the kind's colour at 60% alpha and is drawn 1 dp thick, so it
    // reads as a fainter companion to the primary line.
    val fadedColor = kind.chartColor().copy(alpha = 0.6f)
    // Both fills are keyed on kind, so switching the kind rebuilds them with the new colour.
    val primaryLineFill = remember(kind) { LineCartesianLayer.LineFill.single(fill(lineColor)) }
    val primaryLine = LineCartesianLayer.rememberLine(fill = primaryLineFill)
    val secondaryLineFill = remember(kind) { LineCartesianLayer.LineFill.single(fill(fadedColor)) }
    val lineLayer = rememberLineCartesianLayer(
        LineCartesianLayer.LineProvider.series(
            listOf(primaryLine, LineCartesianLayer.rememberLine(fill = secondaryLineFill, thickness = 1.dp))
        ),
        rangeProvider = rememberStateHolder(budgetKey),
    )
    val columnLayer = rememberColumnCartesianLayer(
        ColumnCartesianLayer.ColumnProvider.series(
            listOf(
                rememberLineComponent(
                    fill = fill(kind.chartColor()),
                    shape = CorneredShape.rounded(20, 20, 0, 0),
                    margins = Insets(100f, 0f, 100f, 0f),
                )
            )
        ),
        rangeProvider = rememberStateHolder(budgetKey),
    )
    val startAxis = rememberStartAxis(seriesData.currency, seriesData.currencyFormat, startAxisKey)
    val bottomAxis = rememberBottomAxis(bottomAxisKey)
    val marker = rememberChartMarker()
    // The marker listener is always created with ChartPeriod.DAY, and every selected x value is
    // forwarded to onXValueSelected.
    val markerVisibilityListener = rememberMarkerVisibilityListener(ChartPeriod.DAY) { x -> onXValueSelected(x) }

    // Dashed horizontal line marking the budget, only when the data has one.
    val budgetLine = if (seriesData.budgetLimit != null) {
        val context = LocalContext.current
        val axisColor = MaterialTheme.colorScheme.onSurfaceVariant
        // The line uses the axis colour and a dash shape of 4-pixel segments with 8-pixel gaps,
        // resized to fit the available length.
        val line = rememberLineComponent(
            fill = fill(axisColor),
            thickness = 1.dp,
            shape = DashedShape(Shape.Rectangle, 4f, 8f, DashedShape.FitStrategy.Resize),
            margins = Insets(4f, 0f, 4f, 0f),
            strokeFill = fill(axisColor),
        )
        val label = rememberTextComponent(
            color = axisColor,
            textSize = 10.sp,
            padding = Insets(8f, 0f, 8f, 0f),
        )
        // Remembered without keys. Both lambdas read extras[budgetKey] at draw time, so the line's
        // position and label follow each new model without being rebuilt.
        remember {
            HorizontalLine(
                { extras -> extras[budgetKey] as Double },
                line,
                label,
                { extras -> budgetLineLabel(context, extras[budgetKey]) },
            )
        }
    } else {
        null
    }

    CartesianChartHost(
        chart = rememberChart(
            arrayOf(lineLayer, columnLayer),
            startAxis,
            bottomAxis,
            marker,
            markerVisibilityListener,
            null,
            listOfNotNull(budgetLine),
        ),
        modelProducer = chartModel,
        modifier = modifier,
        scrollState = rememberVicoScrollState(scrollEnabled = false),
        animationSpec = animationSpec,
        runInitialAnimation = false,
    )
}

/**
 * Renders one reorderable card. It is an extension on ReorderableCollectionItemScope so it can
 * attach draggableHandle to the menu icon.
 */
@Composable
public fun ReorderableCollectionItemScope.drawCard(
    modifier: Modifier,
    title: String,
    subtitle: String,
    isEditable: Boolean,
    isDragging: Boolean,
    onClick: () -> Unit,
    onDragStarted: (Offset) -> Unit,
    onDragStopped: () -> Unit,
) {
    // While dragging, the elevation animates to 8 dp and the surface colour to the secondary
    // container. Both animate back when the drag ends.
    val elevation by animateDpAsState(if (isDragging) 8.dp else 0.dp, label = "Elevation")
    val surfaceColor by animateColorAsState(
        if (isDragging) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surface,
        label = "Surface Color",
    )
    Surface(
        modifier = modifier,
        shape = AppShapes.medium,
        color = surfaceColor,
        shadowElevation = elevation,
    ) {
        Row(
            modifier = Modifier.clickable(onClick = onClick).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                // The text colour is derived from the animated surface colour, so the contrast
                // follows the colour as it changes.
                Text(text = title, color = contentColorFor(surfaceColor))
                Text(text = subtitle, color = contentColorFor(surfaceColor))
            }
            // The drag handle exists only for editable cards. A non-editable card cannot start a
            // drag from this icon.
            if (isEditable) {
                Icon(
                    imageVector = Icons.Rounded.Menu,
                    contentDescription = null,
                    modifier = Modifier.draggableHandle(
                        onDragStarted = onDragStarted,
                        onDragStopped = onDragStopped,
                    ),
                )
            }
        }
    }
}

/**
 * A vertical lazy list of currency rows. A row is marked selected when its code equals
 * selectedCode.
 */
@Composable
public fun drawFilterRow(
    modifier: Modifier,
    listState: LazyListState,
    currencies: List<CurrencyItem>,
    selectedCode: String,
    onCurrencyClick: (CurrencyItem) -> Unit,
) {
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(top = 12.dp),
    ) {
        // No key is given, so rows are identified by position and their state follows the index
        // when the filtered list changes.
        items(currencies) { item ->
            drawTopBarSurface(
                isSelected = item.code == selectedCode,
                currency = item,
                onClick = { onCurrencyClick(item) },
            )
        }
    }
}

/**
 * One currency row showing the display name above "code symbol", with a check icon when the row is
 * selected. The whole row width is clickable.
 */
@Composable
public fun drawTopBarSurface(
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    currency: CurrencyItem,
    onClick: () -> Unit,
) {
    Surface(modifier = modifier.padding(horizontal = 4.dp), shape = AppShapes.medium) {
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = currency.displayName)
                Text(text = "${currency.code} ${currency.symbol}")
            }
            if (isSelected) {
                Icon(imageVector = Icons.Rounded.Check, contentDescription = null)
            }
        }
    }
}

/**
 * A single-line text field inside a rounded secondary-container surface. The keyboard's Done
 * action clears focus through the FocusManager that is passed in.
 */
@Composable
public fun drawTextFieldSurface(
    modifier: Modifier,
    focusManager: FocusManager,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.extraLarge,
        color = MaterialTheme.colorScheme.secondaryContainer,
    ) {
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            singleLine = true,
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        )
    }
}

/**
 * A modal bottom sheet for picking a currency from KnownCurrencies, with a search field that
 * filters by name, code or symbol. Each valid click updates the local selection and calls onSave.
 * The sheet closes only through onDismissRequest.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun showCurrencyDialog(
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    title: String,
    currency: Currency,
    onSave: (Currency) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Uses TextFieldValue.Saver, so the query text and selection survive configuration changes.
    val searchQuery = rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }
    val currencyItems = remember {
        // Built once per composition from KnownCurrencies, so the list is not rebuilt on
        // recomposition.
        KnownCurrencies.all.values.map { CurrencyItem(it.code, displayName(it), it.symbol) }
    }
    // Not remembered, so it is sorted again on every recomposition.
    val sortedItems = currencyItems.sortedBy { it.code }
    // Remembered without a key. A later change to the currency parameter does not reset the
    // highlighted selection.
    var currentCurrency: Currency by remember { mutableStateOf(currency) }
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val query = searchQuery.value.text
    // Keyed only on the query text. A blank or whitespace-only query shows the full sorted list,
    // and matching ignores case.
    val filteredItems = remember(query) {
        if (!query.isBlank()) {
            sortedItems.filter {
                it.displayName.contains(query, ignoreCase = true) ||
                    it.code.contains(query, ignoreCase = true) ||
                    it.symbol.contains(query, ignoreCase = true)
            }
        } else {
            sortedItems
        }
    }
    LaunchedEffect(currency) {
        // The index comes from the full sorted list. It matches the displayed list while the query
        // is blank, and a currency missing from the list (index -1) causes no scroll.
        val index = sortedItems.indexOfFirst { it.code == currency.code }
        if (index >= 0) {
            // The scroll runs in the composition's coroutine scope rather than in the effect's own
            // scope.
            coroutineScope.launch { listState.scrollToItem(index) }
        }
    }
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier.statusBarsPadding(),
        sheetState = sheetState,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Text(text = title, style = MaterialTheme.typography.titleLarge)
            drawTextFieldSurface(
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                focusManager = LocalFocusManager.current,
                value = searchQuery.value,
                onValueChange = { searchQuery.value = it },
            )
            drawFilterRow(
                modifier = Modifier.fillMaxWidth(),
                listState = listState,
                currencies = filteredItems,
                selectedCode = currentCurrency.code,
                onCurrencyClick = { item ->
                    val selected = KnownCurrencies.all[item.code]
                    if (selected != null) {
                        currentCurrency = selected
                        onSave(selected)
                    }
                },
            )
        }
    }
}

/**
 * A confirmation dialog for deleting a category. Its title embeds the category name, and its
 * message depends on whether any items would be affected.
 */
@Composable
public fun showDeleteCategoryDialog(
    modifier: Modifier = Modifier,
    categoryName: String,
    itemCount: Int,
    onDismiss: () -> Unit,
    onConfirmDelete: () -> Unit,
) {
    // The name is HTML-encoded before it is inserted into the HTML-formatted string resource, so
    // markup characters in the name are shown literally instead of being parsed.
    val title = AnnotatedString.fromHtml(stringResource(2131886383, TextUtils.htmlEncode(categoryName)))
    // With at least one item, the count fills an HTML-formatted string. With zero items, a
    // different string is shown as plain text without HTML parsing.
    val message = if (itemCount > 0) {
        AnnotatedString.fromHtml(stringResource(2131886384, itemCount))
    } else {
        AnnotatedString(stringResource(2131886382))
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onConfirmDelete()
                onDismiss()
            }) {
                Text(text = stringResource(android.R.string.ok))
            }
        },
        modifier = modifier,
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(android.R.string.cancel))
            }
        },
        title = { Text(text = title) },
        text = { Text(text = message) },
        containerColor = MaterialTheme.colorScheme.surfaceVariant,
    )
}

/**
 * Shows categories as draggable cards. The order is kept in a local state list while the user
 * drags, and the new order is reported only when a drag stops.
 */
@Composable
public fun drawCategoryList(
    modifier: Modifier,
    categories: List<Category>,
    contentPadding: PaddingValues = PaddingValues(vertical = 8.dp),
    onCardClick: (Category) -> Unit,
    onUpdateListOrder: (List<Category>) -> Unit,
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    val hapticFeedback = LocalHapticFeedback.current
    // A mutable copy rebuilt whenever the categories parameter changes. A new list from the caller
    // therefore replaces any local order not yet reported.
    val items = remember(categories) { mutableStateListOf(*categories.toTypedArray()) }
    val reorderEvent = remember { mutableStateOf<ReorderEvent?>(null) }
    // Keyed on the event. Setting it to a fresh ReorderEvent runs the effect once with a snapshot
    // of the current order. Resetting it to null restarts the effect, which then does nothing.
    LaunchedEffect(reorderEvent.value) {
        if (reorderEvent.value != null) {
            onUpdateListOrder(items.toList())
            reorderEvent.value = null
        }
    }
    // Each move is applied as a remove followed by an insert. Moving from 0 to 2 in [A, B, C]
    // removes A to give [B, C], then inserts it at 2 to give [B, C, A].
    val reorderableState = rememberReorderableLazyListState(listState) { from, to ->
        items.add(to.index, items.removeAt(from.index))
    }
    LazyColumn(
        modifier = modifier,
        state = listState,
        contentPadding = contentPadding,
    ) {
        // Keys are category ids. LazyColumn requires unique keys, so duplicate ids in the input
        // fail at composition.
        items(items, key = { it.id }) { category ->
            ReorderableItem(reorderableState, key = category.id) { isDragging ->
                drawCard(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                    title = category.name,
                    subtitle = category.subtitle(context),
                    isEditable = true,
                    isDragging = isDragging,
                    onClick = { onCardClick(category) },
                    onDragStarted = { hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress) },
                    onDragStopped = { reorderEvent.value = ReorderEvent() },
                )
            }
        }
    }
}

// Runs the request in a child job of the request's execution context, cancelled together with the caller.
public suspend fun HttpClientEngine.runCoroutineAction(
    requestData: HttpRequestData,
): HttpResponseData {
    // The call's Job has the request's execution context as its parent, so cancelling that context
    // also cancels the call.
    val callJob = Job(requestData.executionContext)
    // coroutineContext here resolves to the engine's own context, because HttpClientEngine is a
    // CoroutineScope. callJob replaces the job in that context and CALL_COROUTINE is added.
    val callContext = coroutineContext + callJob + CALL_COROUTINE
    val userJob = currentCoroutineContext()[Job]
    if (userJob != null) {
        // With onCancelling and invokeImmediately both set, the call is cancelled as soon as the
        // caller's job starts cancelling. If the caller's job is already cancelling, this happens
        // right away.
        val cleanupHandler = userJob.invokeOnCompletion(onCancelling = true, invokeImmediately = true) { cause ->
            if (cause != null) {
                callJob.cancel(CancellationException(cause.message))
            }
        }
        // Disposing the handler when the call finishes removes it from the caller's job, so it is
        // not left registered after the call has completed.
        callJob.invokeOnCompletion { cleanupHandler.dispose() }
    }
    val context = callContext + KtorCallContextElement(callContext)
    // Runs execute in the call context and suspends until it finishes. A failure inside execute is
    // rethrown here by await.
    return async(context) { execute(requestData) }.await()
}

/**
 * Attaches exception as suppressed. Adding a throwable to itself is skipped, because
 * Throwable.addSuppressed rejects self-suppression.
 */
public fun Throwable.addSuppressedException(exception: Throwable) {
    if (this !== exception) {
        val sdkInt = SdkVersionHolder.sdkInt
        // Throwable.addSuppressed exists only from API 19. Older versions go through the
        // reflective handle, and nothing happens when that handle is null. An unknown SDK version
        // uses the direct call.
        if (sdkInt != null && sdkInt < 19) {
            AddSuppressedMethod.method?.invoke(this, exception)
        } else {
            addSuppressed(exception)
        }
    }
}

/**
 * Builds a Label from the string through the positional constructor argument.
 */
public fun String.nameToLabel(): Label {
    return Label(this)
}

// Centres the item in the viewport; if it is not laid out yet, jumps to it first and retries.
public suspend fun LazyListState.animateScrollToItem(
    index: Int,
    animate: Boolean,
) {
    // Only items already laid out can be centred directly. Example: with viewportEndOffset 1000,
    // the centre is 500; an item at offset 700 with size 200 gives 100 + 700 - 500 = 300 px of
    // forward scroll.
    val itemInfo = layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }
    if (itemInfo != null) {
        val center = layoutInfo.viewportEndOffset / 2
        val offset = (itemInfo.size / 2 + itemInfo.offset - center).toFloat()
        // animate chooses between a spring animation and an immediate scroll by the same pixel
        // offset.
        if (animate) {
            animateScrollBy(offset, spring())
        } else {
            scrollBy(offset)
        }
        return
    }
    // Jumping first brings the item into the laid-out window. The recursive call then measures and
    // centres it.
    scrollToItem(index)
    animateScrollToItem(index, animate)
}

/**
 * Returns 0 when there are no children or items, or when either boundary view is null. With
 * isHorizontal false it counts adapter positions, so views at positions 3 and 7 give 5. Otherwise
 * it returns the pixel distance from the start view's decorated start to the end view's decorated
 * end, capped at totalSpace.
 */
public fun computeItemSpan(
    itemsTable: RecyclerView.State,
    rangeHorizontal: OrientationHelper,
    startPortIndex: View?,
    endPortIndex: View?,
    numberOfMTIs: RecyclerView.LayoutManager,
    isHorizontal: Boolean,
): Int {
    if (numberOfMTIs.childCount == 0 || itemsTable.itemCount == 0 || startPortIndex == null || endPortIndex == null) return 0
    if (!isHorizontal) {
        return abs(numberOfMTIs.getPosition(startPortIndex) - numberOfMTIs.getPosition(endPortIndex)) + 1
    }
    val rangePx = rangeHorizontal.getDecoratedEnd(endPortIndex) - rangeHorizontal.getDecoratedStart(startPortIndex)
    return min(rangeHorizontal.totalSpace, rangePx)
}

public fun computeItemOffset(
    itemsTable: RecyclerView.State,
    rangeHorizontal: OrientationHelper,
    startPortIndex: View?,
    endPortIndex: View?,
    source: RecyclerView.LayoutManager,
    isHorizontal: Boolean,
    isVertical: Boolean
): Int {
    if (source.childCount == 0 || itemsTable.itemCount == 0 || startPortIndex == null || endPortIndex == null) return 0
    // The smaller and larger adapter positions of the two boundary views, whichever order they
    // were passed in.
    val leftChar = min(source.getPosition(startPortIndex), source.getPosition(endPortIndex))
    val rightChar = max(source.getPosition(startPortIndex), source.getPosition(endPortIndex))
    // isVertical counts from the end of the adapter. With 50 items and visible positions 10..14,
    // the offset is 50 - 14 - 1 = 35; otherwise it is 10.
    val offset = if (isVertical) {
        max(0, itemsTable.itemCount - rightChar - 1)
    } else {
        max(0, leftChar)
    }
    // Without isHorizontal the result stays in item units.
    if (!isHorizontal) return offset
    // Converts to pixels using the average size of the visible items. For 500 px over 5 items and
    // an offset of 10, that is 1000 px, plus how far the start view sits above the start padding.
    val rangePx = abs(rangeHorizontal.getDecoratedEnd(endPortIndex) - rangeHorizontal.getDecoratedStart(startPortIndex))
    val itemRange = abs(source.getPosition(startPortIndex) - source.getPosition(endPortIndex)) + 1
    return Math.round(
        offset * (rangePx.toFloat() / itemRange) +
            (rangeHorizontal.startAfterPadding - rangeHorizontal.getDecoratedStart(startPortIndex))
    )
}

/**
 * Returns 0 on empty or missing input, and the item count when isHorizontal is false. Otherwise it
 * estimates the full content length as average visible item size times item count; for example,
 * 500 px over 5 visible items with 50 items gives 5000.
 */
public fun computeItemWidth(
    itemsTable: RecyclerView.State,
    rangeHorizontal: OrientationHelper,
    startPortIndex: View?,
    endPortIndex: View?,
    layoutManager: RecyclerView.LayoutManager,
    isHorizontal: Boolean,
): Int {
    if (layoutManager.childCount == 0
        || itemsTable.itemCount == 0
        || startPortIndex == null
        || endPortIndex == null) return 0
    return if (!isHorizontal) itemsTable.itemCount
    else {
        val rangePx = rangeHorizontal.getDecoratedEnd(endPortIndex) - rangeHorizontal.getDecoratedStart(startPortIndex)
        (rangePx.toFloat() / (abs(layoutManager.getPosition(startPortIndex) - layoutManager.getPosition(endPortIndex)) + 1) * itemsTable.itemCount).toInt()
    }
}

/**
 * Builds a NetworkRequest from raw capability and transport constants and wraps it in
 * NetworkRequestCompat.
 */
public fun buildNetworkRequest(
    capabilities: IntArray,
    transports: IntArray,
): NetworkRequestCompat {
    val requestBuilder = NetworkRequest.Builder()
    // Add capabilities
    for (capability in capabilities) {
        // A capability the builder rejects with IllegalArgumentException is skipped and the loop
        // carries on, so the rest are still added.
        try {
            requestBuilder.addCapability(capability)
        } catch (e: IllegalArgumentException) {
            val logger = Logger.get()
            val message = "Ignoring adding capability '$capability'"
            // 5 is Log.WARN
            if (logger.loggingLevel <= 5) {
                Log.w(NetworkRequestCompat.TAG, message, e)
            }
        }
    }
    // Add transports
    for (transport in transports) {
        // Transports are added without a catch, so an exception from addTransportType propagates
        // to the caller.
        requestBuilder.addTransportType(transport)
    }
    val networkRequest = requestBuilder.build()
    return NetworkRequestCompat(networkRequest)
}

/**
 * Cache for the Close icon. It is null until the getter first runs and then holds the built
 * vector.
 */
public var roundedCloseIcon: ImageVector? = null
/**
 * Returns the cached vector when present. Otherwise it builds a 24 dp icon from one black-filled
 * path in a 24x24 viewport and stores the result.
 */
public val Icons.Rounded.Close: ImageVector
    get() {
        roundedCloseIcon?.let { return it }
        val builder = ImageVector.Builder(
            name = "Rounded.Close",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = false,
        )
        // Black is only the path's own fill. Icon composables normally tint vectors with their
        // content colour.
        val fill = SolidColor(Color.Black)
        val pathBuilder = PathBuilder()
        pathBuilder.moveTo(18.3f, 5.71f)
        pathBuilder.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
        pathBuilder.lineTo(12.0f, 10.59f)
        pathBuilder.lineTo(7.11f, 5.7f)
        pathBuilder.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
        pathBuilder.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
        pathBuilder.lineTo(10.59f, 12.0f)
        pathBuilder.lineTo(5.7f, 16.89f)
        pathBuilder.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
        pathBuilder.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
        pathBuilder.lineTo(12.0f, 13.41f)
        pathBuilder.lineToRelative(4.89f, 4.89f)
        pathBuilder.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
        pathBuilder.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
        pathBuilder.lineTo(13.41f, 12.0f)
        pathBuilder.lineToRelative(4.89f, -4.89f)
        pathBuilder.curveToRelative(0.38f, -0.38f, 0.38f, -1.02f, 0.0f, -1.4f)
        pathBuilder.close()
        builder.addPath(pathBuilder.nodes, fill = fill)
        val icon = builder.build()

        // Stored before returning, so later reads take the early return at the top of the getter.
        roundedCloseIcon = icon
        return icon
    }

/**
 * Returns the globally started Koin instance, or throws IllegalStateException when no Koin
 * application has been started.
 */
public fun getKoinApplication(): Koin {
    return GlobalContext.getOrNull()
        ?: throw IllegalStateException("KoinApplication has not been started")
}

/**
 * Returns a serializer that accepts null. A non-nullable serializer is wrapped in
 * NullableSerializer, and one whose descriptor is already nullable is returned through an
 * unchecked cast.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Any> KSerializer<T>.wrapWithCache(): KSerializer<T?> {
    return if (!descriptor.isNullable) {
        NullableSerializer(this)
    } else {
        this as KSerializer<T?>
    }
}

/**
 * Cache for the QuestionMark icon, filled by its getter on first access.
 */
public var questionMarkIcon: ImageVector? = null

/**
 * Same build-once pattern as the Close icon: a 24 dp black-filled vector made of two closed
 * subpaths.
 */
public val Icons.Rounded.QuestionMark: ImageVector
    get() {
        questionMarkIcon?.let { return it }

        val builder = ImageVector.Builder(
            name = "Rounded.QuestionMark",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = false,
        )
        val fill = SolidColor(Color.Black)
        val pathBuilder = PathBuilder()
        pathBuilder.moveTo(7.92f, 7.54f)
        pathBuilder.curveTo(7.12f, 7.2f, 6.78f, 6.21f, 7.26f, 5.49f)
        pathBuilder.curveTo(8.23f, 4.05f, 9.85f, 3.0f, 11.99f, 3.0f)
        pathBuilder.curveToRelative(2.35f, 0.0f, 3.96f, 1.07f, 4.78f, 2.41f)
        pathBuilder.curveToRelative(0.7f, 1.15f, 1.11f, 3.3f, 0.03f, 4.9f)
        pathBuilder.curveToRelative(-1.2f, 1.77f, -2.35f, 2.31f, -2.97f, 3.45f)
        pathBuilder.curveToRelative(-0.15f, 0.27f, -0.24f, 0.49f, -0.3f, 0.94f)
        pathBuilder.curveToRelative(-0.09f, 0.73f, -0.69f, 1.3f, -1.43f, 1.3f)
        pathBuilder.curveToRelative(-0.87f, 0.0f, -1.58f, -0.75f, -1.48f, -1.62f)
        pathBuilder.curveToRelative(0.06f, -0.51f, 0.18f, -1.04f, 0.46f, -1.54f)
        pathBuilder.curveToRelative(0.77f, -1.39f, 2.25f, -2.21f, 3.11f, -3.44f)
        pathBuilder.curveToRelative(0.91f, -1.29f, 0.4f, -3.7f, -2.18f, -3.7f)
        pathBuilder.curveToRelative(-1.17f, 0.0f, -1.93f, 0.61f, -2.4f, 1.34f)
        pathBuilder.curveTo(9.26f, 7.61f, 8.53f, 7.79f, 7.92f, 7.54f)
        pathBuilder.close()
        pathBuilder.moveTo(14.0f, 20.0f)
        pathBuilder.curveToRelative(0.0f, 1.1f, -0.9f, 2.0f, -2.0f, 2.0f)
        pathBuilder.reflectiveCurveToRelative(-2.0f, -0.9f, -2.0f, -2.0f)
        pathBuilder.curveToRelative(0.0f, -1.1f, 0.9f, -2.0f, 2.0f, -2.0f)
        pathBuilder.reflectiveCurveTo(14.0f, 18.9f, 14.0f, 20.0f)
        pathBuilder.close()
        builder.addPath(pathBuilder.nodes, fill = fill)

        questionMarkIcon = builder.build()
        // Reads back the var that was assigned on the line above.
        return questionMarkIcon!!
    }

/**
 * Unwraps an InvocationTargetException. A RuntimeException cause is rethrown as it is, and any
 * other cause, including an Error or null, is wrapped in a new RuntimeException. Any other
 * exception makes this return normally, so the caller carries on.
 */
public fun rethrowInvocationCause(e: Exception) {
    if (e is InvocationTargetException) {
        val cause = e.cause
        if (cause is RuntimeException) {
            throw cause
        } else {
            throw RuntimeException(cause)
        }
    }
}

/**
 * True when any UrlAnnotation range intersects 0..length of the text. Null annotations or no
 * matching range gives false.
 */
public fun AnnotatedString.hasUrlAnnotation(): Boolean {
    val length = text.length
    val ranges = annotations
    if (ranges != null) {
        for (i in ranges.indices) {
            val range = ranges[i]
            if (range.item is UrlAnnotation && intersect(0, length, range.start, range.end)) {
                return true
            }
        }
        return false
    }
    return false
}

/**
 * Builds a Label with the string as its name.
 */
public fun String.toLabel(): Label {
    return Label(name = this)
}

/**
 * From API Q the platform's own check is used. Below that, Trace.isTagEnabled is called
 * reflectively with the app trace tag.
 */
public fun isTraceEnabled(): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        return TraceApi29Impl.isEnabled()
    }
    var enabled = false
    try {
        // The field and method are looked up only while the cached method is null. The tag value
        // is read first, so it is already set once the method is cached.
        if (isTagEnabledMethod == null) {
            traceTagValue = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
            isTagEnabledMethod = Trace::class.java.getMethod(
                "isTagEnabled",
                java.lang.Long.TYPE
            )
        }
        enabled = isTagEnabledMethod!!.invoke(null, traceTagValue) as Boolean
    } catch (e: Exception) {
        // Reflection failures such as a missing method or field make the result false. An
        // exception thrown inside isTagEnabled itself is rethrown through rethrowInvocationCause.
        rethrowInvocationCause(e)
        enabled = false
    }
    return enabled
}

public fun readTableSchema(
    db: SupportSQLiteDatabase,
    tableName: String,
): TableInfo {
    // Columns are keyed by name. A cursor with no columns yields an empty map.
    val columns: Map<String, TableInfo.Column> = db.query("PRAGMA table_info(`$tableName`)").use { stmt ->
        if (stmt.columnCount <= 0) {
            emptyMap()
        } else {
            val nameIndex = stmt.getColumnIndex("name")
            val typeIndex = stmt.getColumnIndex("type")
            val notNullIndex = stmt.getColumnIndex("notnull")
            val pkIndex = stmt.getColumnIndex("pk")
            val defaultIndex = stmt.getColumnIndex("dflt_value")

            buildMap {
                while (stmt.moveToNext()) {
                    val name = stmt.getString(nameIndex)
                    val type = stmt.getString(typeIndex)
                    val isNotNull = stmt.getInt(notNullIndex) != 0
                    val pk = stmt.getInt(pkIndex)
                    // dflt_value is NULL for columns without a default, so this value may be null.
                    val defaultValue = stmt.getString(defaultIndex)
                    // 2: created from the database
                    put(name, TableInfo.Column(name, type, isNotNull, pk, defaultValue, 2))
                }
            }
        }
    }

    val foreignKeys: Set<TableInfo.ForeignKey> = db.query("PRAGMA foreign_key_list(`$tableName`)").use { stmt ->
        val idColumnIndex = stmt.getColumnIndex("id")
        val seqColumnIndex = stmt.getColumnIndex("seq")
        val tableColumnIndex = stmt.getColumnIndex("table")
        val onDeleteColumnIndex = stmt.getColumnIndex("on_delete")
        val onUpdateColumnIndex = stmt.getColumnIndex("on_update")

        // This helper reads through the cursor, so it is rewound to before the first row before
        // the main loop.
        val ordered = ComposeUtils.readForeignKeyColumns(stmt)

        stmt.moveToPosition(-1)
        buildSet {
            while (stmt.moveToNext()) {
                // Each foreign key has one row per column, with seq counting from 0. Only the seq
                // 0 row creates a key, so a two-column key with rows seq 0 and 1 becomes a single
                // ForeignKey.
                if (stmt.getInt(seqColumnIndex) != 0) {
                    continue
                }
                val id = stmt.getInt(idColumnIndex)
                val from = mutableListOf<String>()
                val to = mutableListOf<String>()

                // The column pairs for this key id come from the helper's list, in the order that
                // list gives them.
                ordered.filter { it.id == id }
                    .forEach {
                        from.add(it.from)
                        to.add(it.to)
                    }
                add(
                    TableInfo.ForeignKey(
                        referenceTable = stmt.getString(tableColumnIndex),
                        onDelete = stmt.getString(onDeleteColumnIndex),
                        onUpdate = stmt.getString(onUpdateColumnIndex),
                        columnNames = from,
                        referenceColumnNames = to
                    )
                )
            }
        }
    }

    val indices: Set<TableInfo.Index>? = db.query("PRAGMA index_list(`$tableName`)").use { stmt ->
        val nameIndex = stmt.getColumnIndex("name")
        val originIndex = stmt.getColumnIndex("origin")
        val uniqueIndex = stmt.getColumnIndex("unique")

        if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
            return@use null
        }

        buildSet {
            while (stmt.moveToNext()) {
                // In SQLite's index_list, origin "c" marks indexes made by CREATE INDEX. Indexes
                // from UNIQUE or PRIMARY KEY constraints are skipped.
                if ("c" != stmt.getString(originIndex)) continue

                val indexName = stmt.getString(nameIndex)
                val unique = stmt.getInt(uniqueIndex) == 1

                // If the helper returns null for any index, the whole set becomes null, and the
                // cursor is still closed by use.
                val indexInfo = ComposeUtils.readIndexInfo(db, indexName, unique)
                    ?: return@use null

                add(indexInfo)
            }
        }
    }

    return TableInfo(
        name = tableName,
        columns = columns,
        foreignKeys = foreignKeys,
        indices = indices
    )
}
