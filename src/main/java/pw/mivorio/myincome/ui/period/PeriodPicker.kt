package pw.mivorio.myincome.ui.period

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import pw.mivorio.myincome.util.filter.FilterState
import pw.mivorio.myincome.utils.date.DateHelper

/**
 * Lets the user pick the period type; the chosen type is applied around the current period's
 * start and handed to [onSelected].
 */
@Suppress("UNUSED_PARAMETER")
fun showPeriodPicker(
    context: Context,
    dateHelper: DateHelper,
    current: FilterState,
    fragmentManager: FragmentManager,
    onSelected: (FilterState) -> Unit
) {
    val periods = FilterState.Period.values()
    AlertDialog.Builder(context)
        .setSingleChoiceItems(
            periods.map { it.name.lowercase().replace('_', ' ') }.toTypedArray(),
            periods.indexOf(current.periodType)
        ) { dialog, which ->
            onSelected(dateHelper.stateFor(periods[which], current.dateRange.first))
            dialog.dismiss()
        }
        .show()
}
