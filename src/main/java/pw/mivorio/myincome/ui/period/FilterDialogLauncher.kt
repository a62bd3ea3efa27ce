/*
 * Shows a single-choice list of period types and turns the tapped one into a FilterState for the
 * callback; the list closes on the tap, before any range is built. All time takes its range from
 * the DateHelper instance, and custom range waits for a Material date range picker. Every other
 * type asks DateHelper.rangeOf for the period around the start of the current value, or around now
 * when there is none.
 */
package pw.mivorio.myincome.ui.period

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pw.mivorio.myincome.util.filter.FilterState
import pw.mivorio.myincome.utils.date.DateHelper
import java.util.Date

/**
 * The period picker: a list of period types; a type gives the period around today (or around the
 * start of [value]), "Custom range" opens a date range picker.
 */
object FilterDialogLauncher {

    fun interface OnPeriodSelectedListener {
        fun onPeriodSelected(period: FilterState)
    }

    /**
     * List order is the order shown, and the tapped index maps back to its type through this list.
     */
    private val types = listOf(
        "Day" to FilterState.Type.DAY, "Week" to FilterState.Type.WEEK, "Month" to FilterState.Type.MONTH,
        "Year" to FilterState.Type.YEAR, "All time" to FilterState.Type.ALL_TIME, "Custom range" to FilterState.Type.CUSTOM_RANGE,
    )

    fun show(
        context: Context,
        dateHelper: DateHelper,
        value: FilterState?,
        fragmentManager: FragmentManager,
        callback: OnPeriodSelectedListener,
    ) {
        // The preselected index is -1, so nothing is checked, when value is null or its type is
        // not in the list.
        MaterialAlertDialogBuilder(context)
            .setSingleChoiceItems(types.map { it.first }.toTypedArray(), types.indexOfFirst { it.second == value?.type }) { dialog, which ->
                dialog.dismiss()
                when (val type = types[which].second) {
                    FilterState.Type.ALL_TIME -> callback.onPeriodSelected(FilterState(dateHelper.getAllTimeRange(), type))
                    FilterState.Type.CUSTOM_RANGE -> MaterialDatePicker.Builder.dateRangePicker().build().apply {
                        // Selection bounds are nullable millis: with no start the pick is ignored,
                        // and with no end the start is used. The range runs from the first bound
                        // of rangeOf at the start to the second bound of rangeOf at the end.
                        addOnPositiveButtonClickListener { selection ->
                            val start = selection.first ?: return@addOnPositiveButtonClickListener
                            val end = selection.second ?: start
                            callback.onPeriodSelected(
                                FilterState(
                                    DateHelper.rangeOf(type, Date(start)).first to DateHelper.rangeOf(type, Date(end)).second,
                                    type
                                )
                            )
                        }
                    }.show(fragmentManager, "custom_range_picker")
                    else -> callback.onPeriodSelected(FilterState(DateHelper.rangeOf(type, value?.range?.first ?: Date()), type))
                }
            }
            .show()
    }
}

/** Same as [FilterDialogLauncher.show], the chosen period handed to [callback]. */
fun showPeriodPicker(
    context: Context,
    dateHelper: DateHelper,
    value: FilterState?,
    fragmentManager: FragmentManager,
    callback: (FilterState) -> Unit,
) = FilterDialogLauncher.show(context, dateHelper, value, fragmentManager) { callback(it) }
