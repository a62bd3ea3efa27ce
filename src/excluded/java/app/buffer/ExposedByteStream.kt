package app.buffer

import java.io.ByteArrayOutputStream

/** A [ByteArrayOutputStream] that exposes its internal buffer without copying it. */
internal class ExposedByteStream(size: Int) : ByteArrayOutputStream(size) {
    /**
     * Returns the live backing array. Only the first size() bytes are written, and later writes
     * may replace the array.
     */
    fun getBuffer(): ByteArray = buf
}
