/*
 * Shows a fixed list of quarter-hour times of day in a picker dialog and reports the one the user
 * picks. The slots are formatted with the current context and locale into labels, and the incoming
 * time is formatted the same way and found among those labels by text to set the preselection.
 * When the dialog reports a picked index, that index is mapped back into times before onTimeSelect
 * runs. Drawing and closing the dialog is left to BudgetUiHelpers.OptionPickerDialog, so this code
 * only prepares labels, the selected index and callbacks.
 */
package app.timepicker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.R
import app.colors.LocalLocale
import app.purchase.ComposeHelpers
import app.settings.BudgetUiHelpers
import app.budget3.UiUtils
import java.time.LocalTime

/**
 * As a Kotlin object it has one instance, and times is built once on first access and shared by
 * every picker.
 */
object TimeSlots {
    /**
     * 96 quarter-hour slots from 00:00 to 23:45; index i is i*15 minutes, so index 38 is 09:30.
     */
    val times: List<LocalTime> = listOf(
        LocalTime.of(0, 0),
        LocalTime.of(0, 15),
        LocalTime.of(0, 30),
        LocalTime.of(0, 45),
        LocalTime.of(1, 0),
        LocalTime.of(1, 15),
        LocalTime.of(1, 30),
        LocalTime.of(1, 45),
        LocalTime.of(2, 0),
        LocalTime.of(2, 15),
        LocalTime.of(2, 30),
        LocalTime.of(2, 45),
        LocalTime.of(3, 0),
        LocalTime.of(3, 15),
        LocalTime.of(3, 30),
        LocalTime.of(3, 45),
        LocalTime.of(4, 0),
        LocalTime.of(4, 15),
        LocalTime.of(4, 30),
        LocalTime.of(4, 45),
        LocalTime.of(5, 0),
        LocalTime.of(5, 15),
        LocalTime.of(5, 30),
        LocalTime.of(5, 45),
        LocalTime.of(6, 0),
        LocalTime.of(6, 15),
        LocalTime.of(6, 30),
        LocalTime.of(6, 45),
        LocalTime.of(7, 0),
        LocalTime.of(7, 15),
        LocalTime.of(7, 30),
        LocalTime.of(7, 45),
        LocalTime.of(8, 0),
        LocalTime.of(8, 15),
        LocalTime.of(8, 30),
        LocalTime.of(8, 45),
        LocalTime.of(9, 0),
        LocalTime.of(9, 15),
        LocalTime.of(9, 30),
        LocalTime.of(9, 45),
        LocalTime.of(10, 0),
        LocalTime.of(10, 15),
        LocalTime.of(10, 30),
        LocalTime.of(10, 45),
        LocalTime.of(11, 0),
        LocalTime.of(11, 15),
        LocalTime.of(11, 30),
        LocalTime.of(11, 45),
        LocalTime.of(12, 0),
        LocalTime.of(12, 15),
        LocalTime.of(12, 30),
        LocalTime.of(12, 45),
        LocalTime.of(13, 0),
        LocalTime.of(13, 15),
        LocalTime.of(13, 30),
        LocalTime.of(13, 45),
        LocalTime.of(14, 0),
        LocalTime.of(14, 15),
        LocalTime.of(14, 30),
        LocalTime.of(14, 45),
        LocalTime.of(15, 0),
        LocalTime.of(15, 15),
        LocalTime.of(15, 30),
        LocalTime.of(15, 45),
        LocalTime.of(16, 0),
        LocalTime.of(16, 15),
        LocalTime.of(16, 30),
        LocalTime.of(16, 45),
        LocalTime.of(17, 0),
        LocalTime.of(17, 15),
        LocalTime.of(17, 30),
        LocalTime.of(17, 45),
        LocalTime.of(18, 0),
        LocalTime.of(18, 15),
        LocalTime.of(18, 30),
        LocalTime.of(18, 45),
        LocalTime.of(19, 0),
        LocalTime.of(19, 15),
        LocalTime.of(19, 30),
        LocalTime.of(19, 45),
        LocalTime.of(20, 0),
        LocalTime.of(20, 15),
        LocalTime.of(20, 30),
        LocalTime.of(20, 45),
        LocalTime.of(21, 0),
        LocalTime.of(21, 15),
        LocalTime.of(21, 30),
        LocalTime.of(21, 45),
        LocalTime.of(22, 0),
        LocalTime.of(22, 15),
        LocalTime.of(22, 30),
        LocalTime.of(22, 45),
        LocalTime.of(23, 0),
        LocalTime.of(23, 15),
        LocalTime.of(23, 30),
        LocalTime.of(23, 45)
    )

    /**
     * Lists every slot as a formatted option; picking one reports its LocalTime, and closing goes
     * to onDismiss.
     */
    @Composable
    fun TimeSlotPicker(
        time: LocalTime,
        onTimeSelect: (LocalTime) -> Unit,
        onDismiss: () -> Unit
    ) {
        // The context is passed to every formatTime call and is also the key that decides when the
        // cached labels are rebuilt.
        val context = LocalContext.current
        // The locale goes into every formatTime call, so the labels and the lookup string for the
        // current time are formatted alike.
        val locale = LocalLocale.current
        // Gives 96 labels in the same order as times, cached across recompositions until the
        // context changes.
        val itemTitles = remember(context) {
            times.map { slot -> ComposeHelpers.formatTime(slot, context, locale) }
        }
        // Recomputed only when the labels or the incoming time change; for example, 09:30 formats
        // to the same text as index 38, so selectedIndex is 38.
        val selectedIndex = remember(itemTitles, time) {
            // Matching uses formatted text, so a time off the quarter hour, such as 09:10, gives
            // null and nothing is preselected.
            itemTitles.indexOf(ComposeHelpers.formatTime(time, context, locale)).takeIf { index -> index >= 0 }
        }
        // The dialog heading is read from string resources, so it follows the app's resource
        // configuration.
        val title = UiUtils.getStringResource(R.string.time_select_option)
        // Same formatting and order as times, so a chosen index maps straight back to its slot.
        val itemIds = times.map { slot -> ComposeHelpers.formatTime(slot, context, locale) }
        // Remembered per onTimeSelect, so the dialog gets the same lambda across recompositions.
        val onOptionSelected = remember(onTimeSelect) {
            { index: Int -> onTimeSelect(times[index]) }
        }
        // The dialog receives itemIds as its labels and a selectedIndex that may be null. Any
        // index it sends back must lie in 0..95, because onOptionSelected looks it up in times
        // directly.
        BudgetUiHelpers.OptionPickerDialog(
            modifier = null,
            title = title,
            itemIds = itemIds,
            selectedIndex = selectedIndex,
            onOptionSelected = onOptionSelected,
            onDismiss = onDismiss
        )
    }
}
