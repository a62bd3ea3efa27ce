/*
 * Builds the Loaded screen state from settings and a transactions filter. It makes one date range
 * option for each DateRangeLabel entry and sets a flag for date navigation. It also merges type,
 * account and category filter items, using the owner to turn account and category filters into
 * items.
 */
package app.filter

import app.export.ExportStatementMapper
import app.settings.model.Settings as SettingsModel
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import app.transactions.filter.TransactionsFilter

internal class FilterLoader(private val owner: FilterViewModel) {

    suspend fun load(settings: SettingsModel, filter: TransactionsFilter): Loaded {
        //  date settings
        val dateSettings = settings.general.date
        val dateFilters = DateRangeLabel.entries.map{
            when (it) {
                // The CUSTOM option starts with the MONTH range, computed from the same date
                // settings.
                DateRangeLabel.CUSTOM -> {
                    DateRangeFilter(
                        label = DateRangeLabel.CUSTOM,
                        dateRange = ExportStatementMapper.rangeFor(label = DateRangeLabel.MONTH, dateSettings = dateSettings)
                    )
                }
                else -> {
                    DateRangeFilter(
                        label = it,
                        dateRange = ExportStatementMapper.rangeFor(label = it, dateSettings = dateSettings)
                    )
                }
            }

        }
        // Moving between date ranges is turned off when the current range covers all time.
        val enableMove = !filter.dateRangeFilter.allTime

        // Items keep this order: type filters first, then account items, then category items.
        val dataFilters = buildList {
            this.addAll(filter.typeFilters.map{ TypeFilter(it)})
            this.addAll(owner.collectItems(filter.accountFilters))
            this.addAll(owner.collectFilterItems(filter.categoryFilters))
        }
        return Loaded(
            dateRangeFilter = filter.dateRangeFilter,
            dateRangeFilterOptions = dateFilters,
            canNavigateDateRange = enableMove,
            dataFilters = dataFilters
        )
    }
}
