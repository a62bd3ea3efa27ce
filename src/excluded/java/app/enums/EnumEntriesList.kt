/*
 * Wraps an enum's constants array as a read-only, serializable list whose lookups go straight to
 * each constant's ordinal instead of scanning.
 */
package app.enums

import java.io.Serializable
import kotlin.enums.EnumEntries

@OptIn(ExperimentalStdlibApi::class)
class EnumEntriesList<E : Enum<E>>(
	private val entries: Array<E>
): AbstractList<E>(), EnumEntries<E>, Serializable {
	override val size: Int get() = entries.size
	override fun get(index: Int): E {
		val length = entries.size
		if(index < 0 || index >= length) throw IndexOutOfBoundsException("index: $index, size: $length")
		return entries[index]
	}
	
	override fun contains(element: E): Boolean {
		return entries.getOrNull(element.ordinal) == element
	}
	
	/**
	 * A constant is found only where its ordinal indexes that same constant; an out-of-range
	 * ordinal gives null, and so -1.
	 */
	override fun indexOf(element: E): Int {
		val ordinal = element.ordinal
		return entries.getOrNull(ordinal)
			.let { if(it == element) ordinal else -1 }
	}
	
	override fun lastIndexOf(element: E): Int = indexOf(element)
}
