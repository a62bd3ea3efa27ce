package app.calendar2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dao.SettingsSync
import app.dates.MonthSplitter
import app.dates.WeekSplitter
import app.filterstate.FilterHolder
import app.transactions2.FullTransactionQueryFactory
import app.transactions2.ItemAdder
import app.transactions2.ItemRemover
import app.flows.InputsCombiner
import app.handlers.StateCombiner
import app.repository.CurrencyRepository
import app.settings.model.Settings as SettingsModel
import app.settings.model.Settings as UserPreferences
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class OverviewViewModel(
    val itemAdder: FullTransactionQueryFactory,
    val settingsSource: CurrencyRepository,
    val dataSource: FilterHolder,
    val monthSplitter: MonthSplitter,
    val weekSplitter: WeekSplitter,
    val fetcher: ItemAdder,
    val itemRemover: ItemRemover
) : ViewModel() {
    val selectedDayState: MutableStateFlow<Any?> = MutableStateFlow(null)
    val uiState: MutableStateFlow<Any?> = MutableStateFlow(null)
    val state: StateFlow<Any?>

    init {
        // The cast requires the settings source to be a SettingsSync, or construction throws.
        val settings = (settingsSource as SettingsSync).store
        // No input is produced until a day is selected, since nulls are filtered; transformLatest
        // cancels the previous inner flow when inputs change.
        val inputs = combine(
            selectedDayState.filterNotNull(),
            dataSource.filter,
            settings.distinctUntilChanged(),
            uiState,
            InputsCombiner(this, 1)
        ).transformLatest(CollectStateLambda(0))
        // The upstream keeps running five seconds after the last subscriber leaves; readers see
        // LoadingState until the first value.
        state = combine(settings, inputs, StateCombiner(this, 1))
            .onStart(OnStartAction(this))
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), LoadingState)
    }

    /**
     * Widens the range of [filter] to the whole grid that is shown for its label,
     * using the first day of the week from [settings].
     */
    fun computeRange(filter: DateRangeFilter, settings: SettingsModel): DateRangeFilter {
        val range = filter.dateRange
        // Branches go by ordinal, so reordering DateRangeLabel changes which rule applies.
        return when (filter.label.ordinal) {
            // The end moves six days later, so a range ending Monday ends the following Sunday.
            0 -> DateRangeFilter(DateRangeLabel.WEEK, range.start..range.endInclusive.plusDays(6))
            1 -> filter
            2 -> {
                var cur = range.start
                // Steps back to the first day of the week; a start already on it stays.
                while (cur.dayOfWeek != settings.general.date.firstDayOfWeek) cur = cur.minusDays(1)
                // Six rows of seven days make 42; the inclusive end is start plus 41 days.
                val gridEnd = cur.plusDays(42 - 1L)
                DateRangeFilter(filter.label, cur..gridEnd)
            }
            3 -> {
                // first() and last() throw if a split returns an empty list.
                val months = monthSplitter.split(range, settings.general.date)
                val start = weekSplitter.split(months.first(), settings.general.date).first()
                val end = weekSplitter.split(months.last(), settings.general.date).last()
                DateRangeFilter(filter.label, start.start..end.endInclusive)
            }
            4, 5 -> filter
            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        @JvmStatic
        external fun g(
            range: ClosedRange<LocalDate>,
            items: List<*>,
            preferences: UserPreferences,
            continuation: StateCombiner
        ): Any?
    }
}
