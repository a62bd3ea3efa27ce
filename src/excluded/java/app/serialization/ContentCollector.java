/*
 * Flow that wraps each incoming collector in a DelegatingCollector, which carries the decoder,
 * charset, content type and extra value, and hands it to the FlowAdapter's process call. The
 * adapter's result is passed back only when it is the suspension marker; in every other case
 * collect reports Unit.
 */
package app.serialization;

import app.contenttype.ContentType;
import app.dao.FlowAdapter;
import app.decoder.ContentDecoder;
import app.flow.Collector;
import app.flow.FlowCollector;
import app.report.filter.DelegatingCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.nio.charset.Charset;

public final class ContentCollector implements FlowCollector {
    public final FlowAdapter owner;
    public final ContentDecoder decoder;
    public final Charset charset;
    public final ContentType contentType;
    public final Object extra;

    public ContentCollector(FlowAdapter adapter, ContentDecoder contentDecoder, Charset charset, ContentType contentType, Object type) {
        this.owner = adapter;
        this.decoder = contentDecoder;
        this.charset = charset;
        this.contentType = contentType;
        this.extra = type;
    }

    @Override
    public final Object collect(Collector collector, Continuation continuation) {
        // The trailing 1 is passed to the DelegatingCollector constructor as given.
        DelegatingCollector delegating = new DelegatingCollector(collector, decoder, charset, contentType,
                extra, 1);
        Object obj = owner.process(delegating, continuation);
        // Returning the marker tells the caller to wait for resumption; any other value, even a
        // non-Unit result, collapses to Unit.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
    }
}
