package app.dispatch2

/** What the summary dashboard shows; [Loaded] carries its chart series and figures. */
sealed class DashboardState
