/*
 * Holds one note plus a list of notes, and toString labels them as Loaded.
 */
package app.notes.ui

data class LoadedNotes(
    val note: String?,
    val notes: List<String>,
) : EmptyMarker {

    override fun toString(): String = "Loaded(note=$note, notes=$notes)"
}
