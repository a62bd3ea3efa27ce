/*
 * Keeps the state of a suspended FormatConverter.serialize call. Its fields hold that call's
 * values between suspensions. Resuming stores the result, sets the sign bit of label, and calls
 * serialize again with this continuation as the last argument.
 */
package app.serialization;

import app.contenttype.ContentType;
import app.decoder.ContentDecoder;

import java.nio.charset.Charset;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChunkedDecodeContinuation extends ContinuationImpl {
    public ContentType contentType;
    public Charset charset;
    public Object input;
    public FormatConverter decoder;
    public ContentDecoder decodeConfig;
    public Object result;
    public int label;
    public final FormatConverter owner;

    public ChunkedDecodeContinuation(FormatConverter owner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object object;
        this.result = obj;
        // Marks the call as a resumption of this continuation.
        this.label = label | Integer.MIN_VALUE;
        // Every other argument is null, so the only inputs serialize receives here come through
        // this continuation.
        object = owner.serialize(null, null,
                null, null, this);
        return object;
    }

}
