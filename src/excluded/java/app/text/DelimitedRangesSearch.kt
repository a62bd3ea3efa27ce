/*
 * Finds the next delimiter at or after a start index and returns its start and length, or null if
 * none is found. Mode 0 casts delimiters to a CharArray and matches single characters. Any other
 * mode casts them to a list of strings and scans index by index, taking the first listed string
 * that matches there.
 */
package app.text

class DelimitedRangesSearch(
    val mode: Int,
    val delimiters: Any,
    val ignoreCase: Boolean,
) : Function2<CharSequence, Int, Pair<Int, Int>?> {
    override fun invoke(sequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
        if (mode == 0) {
            val foundIndex = sequence.indexOfAny(delimiters as CharArray, startIndex, ignoreCase)
            // A character match always has length 1.
            return if (foundIndex < 0) null else Pair(foundIndex, 1)
        }
        val targets = delimiters as List<String>
        var match: Pair<Int, String>? = null
        // One case-sensitive target can use a plain indexOf instead of the per-index scan.
        if (!ignoreCase && targets.size == 1) {
            val target = targets.single()
            val foundIndex = sequence.indexOf(target, startIndex, false)
            if (foundIndex >= 0) match = Pair(foundIndex, target)
        } else {
            val seed = startIndex
            val adjusted = if (seed < 0) 0 else seed
            // A negative start becomes 0, and the range includes sequence.length, so an empty
            // target can still match at the end.
            val progression = IntProgression.fromClosedRange(adjusted, sequence.length, 1)
            val step = progression.step
            val end = progression.last
            if ((step > 0 && adjusted <= end) || (step < 0 && end <= adjusted)) {
                var index = adjusted
                while (true) {
                    // The first target that matches at this index wins.
                    match = if (sequence is String) {
                        targets.firstOrNull { target ->
                            target.regionMatches(0, sequence, index, target.length, ignoreCase)
                        }?.let { target -> Pair(index, target) }
                    } else {
                        targets.firstOrNull { target ->
                            target.regionMatches(0, sequence, index, target.length, ignoreCase)
                        }?.let { target -> Pair(index, target) }
                    }
                    if (match != null || index == end) break
                    index += step
                }
            }
        }
        // Reports the matched string's length, not the string itself.
        return match?.let { (start, match) -> Pair(start, match.length) }
    }
}
