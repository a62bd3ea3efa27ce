package app.ui.helpers2

/** A list row with a subtitle, known to its callbacks by its id. */
data class SubtitledItem(val id: Int)
