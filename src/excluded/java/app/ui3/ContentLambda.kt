/*
 * Builds composable content lambdas for a lazy-list item and for a large top app bar. Each factory
 * captures its arguments and returns content that draws only when the caller runs it in the
 * matching scope. The date-group item works out two edge styles, a divider and an outline, and
 * passes both to DateGroupCard. The top-bar factory forwards its arguments unchanged to
 * ToolbarContent.
 */
package app.ui3

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import borders.EdgeHighlight
import calendar.DateGroup
import components.highlightEdges
import groups.DateGroupCard
import java.time.LocalDate
import settings.ViewOptions
import toolbar.ToolbarContent

/* -------------------- Date Group Item -------------------- */

/**
 * Content of the lazy-list item that shows one date group.
 */
internal fun dateGroupItem(
    modifier: Modifier,
    position: Int,
    group: DateGroup,
    selectedDate: LocalDate,
    hideHighlight: Boolean,
    onClick: () -> Unit
): @Composable LazyItemScope.() -> Unit = {
    Column(modifier.animateContentSize()) {
        // The item at position 0 gets no divider, so dividers only separate neighbouring groups;
        // positions 0, 1 and 2 give null, divider and divider.
        val divider = if (position != 0) EdgeHighlight(MaterialTheme.colorScheme.outlineVariant) else null
        // The group containing the selected date is outlined
        val highlight = if (group.period.contains(selectedDate) && !hideHighlight) {
            EdgeHighlight(2, MaterialTheme.colorScheme.primary)
        } else {
            // When hideHighlight is true the outline is left off even if selectedDate lies inside
            // the group's period.
            null
        }
        // The caller's modifier goes to the animated Column, while the card gets a fresh Modifier
        // that carries only the two edge styles, so an outlined group can still show its divider.
        DateGroupCard(Modifier.highlightEdges(highlight, divider), group.period, group.entries, onClick)
    }
}

/* -------------------- Top Bar Actions -------------------- */

/**
 * Actions of the large top app bar.
 */
internal fun largeTopBarActions(
    active: Boolean,
    count: Int,
    options: ViewOptions,
    onPrimaryAction: () -> Unit,
    onOptionsChange: (ViewOptions) -> Unit,
    onSecondaryAction: () -> Unit
): @Composable RowScope.() -> Unit = {
    ToolbarContent(active, count, options, onPrimaryAction, onOptionsChange, onSecondaryAction)
}
