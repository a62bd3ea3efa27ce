package app.dispatch2

import app.chart.SelectionState

/** The summary screen: loading, or the period's figures with the chart grouping the user picked (null: none). */
sealed class SummaryUiState {
    data object Loading : SummaryUiState()

    data class Success(val summary: Data, val selection: SelectionState?) : SummaryUiState()
}
