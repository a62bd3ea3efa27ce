/*
 * Copies an outgoing body into a Java OutputStream, choosing the read path by the body's concrete
 * type; use closes the stream whether the copy finishes or throws, and an empty body writes
 * nothing.
 */
package httpcontent

import app.content2.BytesBody
import app.content2.OutgoingBody
import app.content2.WriterBody
import app.empty.EmptyBody
import app.http.Kind
import app.io.copyToStream
import app.stream.ChannelBody
import io.ktor.utils.io.writer
import java.io.OutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope

val supportedTypes: List<Kind> = listOf(Kind.Default, Kind.Alternate)

/**
 * Writes [content] to [output] and closes [output] afterwards.
 */
@OptIn(DelicateCoroutinesApi::class)
suspend fun writeContent(
    content: OutgoingBody, output: OutputStream, context: CoroutineContext
) {
    output.use { stream ->
        when (content) {
            is BytesBody -> {
                stream.write(content.bytes())
            }

            is ChannelBody -> {
                content.channel().copyToStream(stream, Long.MAX_VALUE)
            }

            is WriterBody -> {
                // The writer coroutine is started in GlobalScope on the given context rather than
                // as a child of the caller, and its block fills the channel copied below.
                val bodyStream = GlobalScope.writer(context) {
                    content.block(channel)
                }.channel

                bodyStream.copyToStream(stream, Long.MAX_VALUE)
            }

            is EmptyBody -> {}
        }
    }
}
