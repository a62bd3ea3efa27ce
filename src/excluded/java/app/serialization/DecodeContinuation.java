/*
 * Keeps the state of a suspended FormatConverter.deserialize call. Its fields hold that call's
 * values across suspensions. Resuming stores the result, sets the sign bit of label, and reenters
 * deserialize.
 */
package app.serialization;

import io.ktor.utils.io.n_2;

import java.nio.charset.Charset;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DecodeContinuation extends ContinuationImpl {
    public FormatConverter decoder;
    public Charset charset;
    public Object value;
    public n_2 channel;
    public Object result;
    public int label;
    public final FormatConverter owner;

    public DecodeContinuation(FormatConverter owner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object object;
        this.result = obj;
        // Marks the call as a resumption of this continuation.
        this.label = label | Integer.MIN_VALUE;
        // Only this continuation is passed; the three other arguments are null.
        object = owner.deserialize(null, null, null, this);
        return object;
    }

}
