/*
 * Holds a small immutable list entirely in one flat array, answering size, get, index searches and
 * list iterators straight from it. It can also hand out a PersistentVectorBuilder seeded with that
 * same array as its tail and with no trie root.
 */
package collections.vector

import app.list.ImmutableList
import checks.IndexChecks
import ownership.MutationOwner

class SmallPersistentVector(tail: Array<Any?>) : PersistentVectorBase(), ImmutableList<Any?> {
    override val size: Int = tail.size

    val tail: Array<Any?> = tail

    override fun indexOf(element: Any?): Int = tail.indexOf(element)
    override fun lastIndexOf(element: Any?): Int = tail.lastIndexOf(element)

    override fun get(index: Int): Any? {
        IndexChecks.checkElementIndex(index, size)
        return tail[index]
    }

    // The builder starts from this vector: no trie, the whole content in the tail.
    fun builder(): PersistentVectorBuilder = PersistentVectorBuilder().also { builder ->
        builder.historicalVector = this
        builder.vectorRoot = null
        builder.vectorTail = tail
        builder.shift = 0
        builder.owner = MutationOwner()

        builder.root = null
        builder.tail = tail
        builder.length = tail.size
    }

    override fun listIterator(index: Int): ListIterator<Any?> {
        // index may equal size, which yields an iterator positioned after the last element.
        IndexChecks.checkPositionIndex(index, tail.size)
        return SmallVectorIterator(tail, index, tail.size)
    }

    companion object {
        val EMPTY = SmallPersistentVector(emptyArray())
    }
}
