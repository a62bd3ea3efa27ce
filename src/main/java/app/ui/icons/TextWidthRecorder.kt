package app.ui.icons

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * [onTextLayout] recorder that writes the laid-out width of a tab's
 * label into [SnapshotStateList] slot [index]. Running once at every label
 * layout pass keeps the indicator-width table fresh if the label text
 * changes.
 */
class TextWidthRecorder(
    private val widths: SnapshotStateList<Dp>,
    private val index: Int,
    private val density: Density,
) : (TextLayoutResult) -> Unit {
    override fun invoke(result: TextLayoutResult) {
        // index must already exist in widths. This overwrites that slot and never grows the list,
        // so an out-of-range index throws.
        with(density) { widths[index] = result.size.width.toDp() }
    }
}
