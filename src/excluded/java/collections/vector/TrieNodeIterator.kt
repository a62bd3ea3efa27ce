/*
 * Walks the elements stored in the leaves of a trie of array nodes, moving a cursor forward and
 * backward. path caches one node per level from the root down to the current leaf, so reading an
 * element only needs the cursor's low five bits on the last entry. After each step, resetPath
 * realigns only the levels whose bucket wrapped around. At the end position the path stays on the
 * last leaf, so previous() returns the last element without realigning.
 */
package collections.vector

import app.util.AppHelpers
import iterators.AbstractTrieIterator
import java.util.NoSuchElementException

class TrieNodeIterator(root: Array<Any?>, index: Int, size: Int, depth: Int): AbstractTrieIterator(index, size, 1) {
    var depth: Int =depth
    // path[i] holds the node at depth i on the way to the current leaf.
    var path: Array<Any?> = arrayOfNulls<Any?>(depth)
    var atEnd: Boolean = false

    init {
        atEnd = index == size
        path[0] = root
        // At the end no leaf slot exists for index == size, so the path is aligned for index - 1,
        // the last element.
        alignPath(index - if (atEnd) 1 else 0, 1)
    }

    override fun next(): Any? {
        if (!hasNext())
            throw NoSuchElementException()
        val el = currentElement()
        index++
        when {
            index == size -> {
                atEnd = true
                return el
            }
            else -> {
                resetPath(0)
            }
        }
        return el
    }

    override fun previous(): Any? {
        if (!hasPrevious())
            throw NoSuchElementException()
        index--
        when {
            atEnd -> {
                atEnd = false
                return currentElement()
            }
            else -> {
                resetPath(31)
                return currentElement()
            }
        }
    }

    fun currentElement(): Any? {
        // For example, index 37 reads slot 37 and 0x1f = 5 of the current leaf.
        return (path[depth - 1] as Array<Any?>)[index and 0x1f]
    }

    fun alignPath(currentIndex: Int, startDepth: Int) {
        var bigStepDepth = startDepth
        var displacement = 5 * (depth - bigStepDepth)
        while (bigStepDepth < depth) {
            path[bigStepDepth] = (path[bigStepDepth - 1] as Array<Any?>)[AppHelpers.bucketIndex(currentIndex, displacement)]
            displacement -= 5
            bigStepDepth++
        }
    }

    fun resetPath(resetToIndex: Int) {
        var minImpactLevel = 0
        // Counts the low levels whose bucket equals resetToIndex, meaning the step wrapped there.
        // Realignment then starts that many levels above the leaf, and with a count of 0 the path
        // stays as it is.
        while (AppHelpers.bucketIndex(index, minImpactLevel * 5) == resetToIndex)
            minImpactLevel++
        when {
            minImpactLevel > 0 -> alignPath(index, depth - 1 - minImpactLevel + 1)
        }
    }
}
