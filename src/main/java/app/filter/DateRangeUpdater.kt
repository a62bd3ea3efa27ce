/*
 * Applies a chosen date range to the owner's mutable filter, then saves the range label through
 * the settings host unless the label is CUSTOM.
 */
package app.filter

import app.dao.AdvanceDateRange
import app.dao.SettingsSync
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.updateAndGet

internal class DateRangeUpdater(
    private val owner: FilterViewModel,
    private val dateRangeFilter: DateRangeFilter
) {

    suspend fun run() {
        // A null filter stays null, because copy runs only on a non-null value.
        this.owner.state.mutableFilter.updateAndGet{
            it?.copy(dateRangeFilter = this@DateRangeUpdater.dateRangeFilter)
        }

        //  update  advance state
        val label = this.dateRangeFilter.label
        // A CUSTOM label changes only the filter; every other label is also stored through an
        // AdvanceDateRange edit.
        when (label) {
            DateRangeLabel.CUSTOM -> {

            }
            else -> {
                (this.owner.state.settings as SettingsSync).host.edit(AdvanceDateRange(label))
            }
        }
    }
}
