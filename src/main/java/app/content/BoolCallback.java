/*
 * Adapts a two-argument callback into a one-argument one. Each call forwards the received Integer
 * plus a fixed Boolean: TRUE when classId is 0, FALSE for any other value.
 */
package app.content;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BoolCallback implements Function1 {
    public final int classId;
    public final Function2 target;

    public BoolCallback(Function2 function2, int i) {
        this.classId = i;
        this.target = function2;
    }

    @Override
    public final Object invoke(Object obj) {
        Object valueOf;
        int i = this.classId;
        // A non-Integer argument throws ClassCastException here, before target is called.
        Integer integer = (Integer) obj;
        switch (i) {
            case 0:
                valueOf = Boolean.TRUE;
                break;
            default:
                valueOf = Boolean.FALSE;
                break;
        }
        this.target.invoke(integer, valueOf);
        return Unit.INSTANCE;
    }
}
