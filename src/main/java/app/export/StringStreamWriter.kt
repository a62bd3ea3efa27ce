package app.export

import java.io.OutputStream

class StringStreamWriter(private val stream: OutputStream?, private val content: String) {

    // Writes the content as UTF-8 and closes the stream; returns null when there is no stream.
    fun write(): Unit? {
        // use closes the stream even when write throws, then rethrows.
        return stream?.use { it.write(content.toByteArray()) }
    }
}
