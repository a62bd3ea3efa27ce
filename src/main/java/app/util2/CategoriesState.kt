package app.util2

/** The state of the categories breakdown screen; [Loaded] once the totals are computed. */
sealed class CategoriesState
