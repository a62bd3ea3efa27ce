/*
 * Each call passes the opposite of the stored boolean to the callback. The stored value never
 * flips, so repeated calls send the same value.
 */
package app.account2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NegatedToggleAction implements Function0 {
    public final Function1 callback;
    public final boolean value;

    public NegatedToggleAction(Function1 function1, boolean z) {
        this.callback = function1;
        this.value = z;
    }

    @Override
    public final Object invoke() {
        Boolean value = !this.value;
        callback.invoke(value);
        return Unit.INSTANCE;
    }
}
