/*
 * Gives a mutable list iterator over a PersistentVectorBuilder. Positions before the tail offset
 * are read through a TrieNodeIterator over the builder's root, and later ones straight from
 * builder.tail. Every operation first compares its saved modCount with the builder's and throws
 * ConcurrentModificationException on a mismatch. add, remove and set go through the builder and
 * then resync size, modCount and the leaf iterator.
 */
package collections.vector

import iterators.AbstractTrieIterator
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

class VectorBuilderIterator(val builder: PersistentVectorBuilder, index: Int) : AbstractTrieIterator(index, builder.collectionSize, 1), MutableListIterator<Any?> {
    var leafIterator: TrieNodeIterator? = null
    var modCount: Int = builder.modCount
    /**
     * -1 means no element is available for remove or set, as at the start and right after add or
     * remove.
     */
    var lastIndex: Int = -1

    init {
        resetLeafIterator()
    }

    override fun add(element: Any?) {
        checkForComodification()
        builder.add(index, element)
        // The cursor moves past the inserted element, so next() returns what followed the
        // insertion point. Resetting lastIndex to -1 makes an immediate remove or set throw
        // IllegalStateException.
        index++
        size = builder.collectionSize
        modCount = builder.modCount
        lastIndex = -1
        resetLeafIterator()
    }

    fun checkForComodification() {
        if (modCount != builder.modCount)
            throw ConcurrentModificationException()
    }

    fun resetLeafIterator() {
        val root = builder.root
        if (root == null) {
            leafIterator = null
            return
        }
        // Index where the tail begins; earlier elements are stored in the trie.
        val maxSize = (builder.length - 1) and 0x1f.inv()
        var rootShift = index
        if (rootShift > maxSize) {
            rootShift = maxSize
        }
        // Converts the builder's bit shift into a level count: a shift of 5 gives a depth of 2.
        val shift = (builder.shift / 5) + 1
        val iter = leafIterator
        if (iter == null) {
            leafIterator = TrieNodeIterator(root, rootShift, maxSize, shift)
        } else {
            iter.index = rootShift
            iter.size = maxSize
            iter.depth = shift
            if (iter.path.size < shift)
                iter.path = arrayOfNulls<Any?>(shift)
            iter.path[0] = root
            iter.atEnd = rootShift == maxSize
            iter.alignPath(rootShift - if (iter.atEnd) 1 else 0, 1)
        }
    }

    override fun next(): Any? {
        checkForComodification()
        if (!hasNext())
            throw NoSuchElementException()
        lastIndex = index
        val iter = leafIterator
        if (iter == null) {
            val buffer = builder.tail
            return buffer[index++]
        }
        return when {
            iter.hasNext() -> {
                index++
                iter.next()
            }
            else -> {
                val buffer = builder.tail
                // Past the trie, the tail slot is the index minus the trie size; with 64 trie
                // elements, index 64 reads tail[0].
                val cursor = index++
                buffer[cursor - iter.size]
            }
        }
    }

    override fun previous(): Any? {
        checkForComodification()
        if (!hasPrevious())
            throw NoSuchElementException()
        lastIndex = index - 1
        val iter = leafIterator
        if (iter == null) {
            val buffer = builder.tail
            return buffer[--index]
        }
        val maxSize = iter.size
        return when {
            // At index == maxSize the step goes into the trie, where the leaf iterator, still
            // flagged atEnd, returns its last element.
            index > maxSize -> {
                val buffer = builder.tail
                buffer[--index - maxSize]
            }
            else -> {
                index--
                iter.previous()
            }
        }
    }

    override fun remove() {
        checkForComodification()
        val last = lastIndex
        if (last == -1)
            throw IllegalStateException()
        builder.removeAt(last)
        // After next() the removed element was before the cursor, so the cursor moves back onto
        // its slot. After previous() lastIndex equals index, so the cursor stays put.
        if (lastIndex < index)
            index = lastIndex
        size = builder.collectionSize
        modCount = builder.modCount
        lastIndex = -1
        resetLeafIterator()
    }

    override fun set(element: Any?) {
        checkForComodification()
        val last = lastIndex
        if (last == -1)
            throw IllegalStateException()
        builder[last] = element
        modCount = builder.modCount
        resetLeafIterator()
    }
}
