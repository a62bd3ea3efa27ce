package app.filter

/** The state of the filter bar; Loaded once the filter and its options are read. */
sealed class FilterState
