package budgets

/** The state of the day transactions pager; LoadedState once its days are read. */
internal sealed class ChartSlice
