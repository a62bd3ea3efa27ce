/*
 * Updates the shown notes list from a LoadedNotes snapshot, filtered by the current search text.
 */
package app.notes.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class NoteSearchCoroutine(
    private val addNoteButton: EmptyMarker,
    private val text: MutableState<TextFieldValue>,
    private val notes: MutableState<List<String>>
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // The marker must be a LoadedNotes, or the cast throws ClassCastException.
        val loaded = addNoteButton as LoadedNotes
        // A blank query, or one equal to the loaded note, shows the full list at once with no
        // delay.
        if (loaded.note == text.value.text || text.value.text.isBlank()) {
            notes.value = loaded.notes
            return
        }
        // If this coroutine is cancelled during the delay, notes keeps its old value.
        delay(100)
        // The query is read after the delay and matched as a case-insensitive substring, so "gro"
        // keeps "Groceries".
        notes.value = loaded.notes.filter {
            it.contains(text.value.text, ignoreCase = true)
        }
    }
}
