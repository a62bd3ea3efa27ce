package util

/** Small helpers shared by the Compose version's screens and use cases. */
object AppUtils {
    /** The days from [start] to [end], both included. */
    @JvmStatic
    fun <T : Comparable<T>> createClosedRange(start: T, end: T): ClosedRange<T> = start..end
}
