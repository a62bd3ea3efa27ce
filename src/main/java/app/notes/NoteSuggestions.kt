package app.notes

/** Notes offered for the entered transaction: Empty before the first lookup, else the most used ones. */
sealed class NoteSuggestions {
    data object Empty : NoteSuggestions()

    data class Loaded(val notes: List<String>) : NoteSuggestions()
}
