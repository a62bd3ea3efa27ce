/*
 * Wraps a string as content whose bytes are encoded once, at construction, using the charset named
 * in the content type or else a default.
 */
package app.content2

import app.budget3.UiUtils
import app.content.ContentType
import app.encoding.encodeToBytes
import app.text.TextDefaults

class TextContent(
    val text: String,
    private val contentType: ContentType
) : BaseContent() {

    private val bytes: ByteArray = encodeToBytes(text, UiUtils.getCharsetParam(contentType) ?: TextDefaults.defaultCharset)

    /**
     * Counts encoded bytes, not characters: under UTF-8, "é" gives 2.
     */
    override val length: Long
        get() = bytes.size.toLong()

    override fun getContentType(): ContentType {
        return contentType
    }

    override fun getBytes(): ByteArray {
        return bytes
    }

    override fun toString(): String {
        return "TextContent[$contentType] \"${text.take(30)}\""
    }
}
