/*
 * Builds a column cartesian layer for a composable chart and remembers it, holding fixed defaults
 * for merge mode, axis position, label format and interpolation in remembered state so each stays
 * the same object across recompositions. A new layer is built only when a remember key changes,
 * and a delegate-backed holder keeps the last layer so each rebuild can reuse its extra key.
 */
package app.chart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.util.AxisPosition
import app.util.DelegateHolder
import cartesian.ColumnCartesianLayer
import cartesian.ColumnChartData
import cartesian.ColumnMergeMode
import extras.DrawingModelInterpolator
import extras.ExtraKey
import extras.ExtraStore
import formatters.DecimalValueFormatter
import formatters.LabelValueFormatter
import formatters.RangeProvider
import formatters.RangeProviderDefaults
import java.text.DecimalFormat
import wrappers.getValue
import wrappers.setValue

/** Remembers a column layer that is rebuilt whenever one of its inputs changes. */
@Suppress("UNCHECKED_CAST")
@Composable
fun rememberColumnCartesianLayer(
    columnProvider: ColumnChartData,
    columnCollectionSpacing: Float = 32f,
    rangeProvider: RangeProvider = remember { RangeProviderDefaults },
): ColumnCartesianLayer {
    // ConfigBlock id 0 turns any ExtraStore into a ColumnMergeMode of 8f; remembering the instance
    // keeps it equal across recompositions, so it never forces a rebuild on its own.
    val mergeMode = remember { ConfigBlock(0) as (ExtraStore) -> ColumnMergeMode }
    val verticalPosition = AxisPosition.Top
    // The pattern shows at most two decimals and writes negatives with the Unicode minus sign, so
    // 3.456 is shown as 3.46 and -2.5 as "−2.5".
    val valueFormatter: LabelValueFormatter = remember {
        DecimalValueFormatter(DecimalFormat("#.##;\u2212#.##"))
    }
    val interpolator = remember { DrawingModelInterpolator().apply { entries = emptyList() } }
    // It is assigned only inside the remember block below, so between rebuilds it holds the layer
    // returned last, and the first build sees null.
    var columnCartesianLayerWrapper: ColumnCartesianLayer? by remember {
        DelegateHolder<ColumnCartesianLayer?>(null)
    }
    return remember(
        columnProvider,
        columnCollectionSpacing,
        mergeMode,
        null,
        verticalPosition,
        valueFormatter,
        0f,
        rangeProvider,
        null,
        interpolator,
    ) {
        val previous = columnCartesianLayerWrapper
        // A rebuilt layer keeps the previous layer's key.
        val layer = if (previous != null) {
            ColumnCartesianLayer(
                columnProvider,
                columnCollectionSpacing,
                mergeMode,
                null,
                verticalPosition,
                valueFormatter,
                0f,
                rangeProvider,
                null,
                interpolator,
                previous.extraKey,
            )
        } else {
            ColumnCartesianLayer(
                columnProvider,
                columnCollectionSpacing,
                mergeMode,
                null,
                verticalPosition,
                valueFormatter,
                0f,
                rangeProvider,
                null,
                interpolator,
                ExtraKey(),
            )
        }
        columnCartesianLayerWrapper = layer
        layer
    }
}
