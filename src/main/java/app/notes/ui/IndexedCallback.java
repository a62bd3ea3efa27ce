/*
 * When invoked, reports index to onIndexChanged as a boxed Integer and then calls onDone, always
 * in that order; index 3 gives onIndexChanged(3), then onDone().
 */
package app.notes.ui;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class IndexedCallback implements Function0 {
    public final Function1 onIndexChanged;
    public final int index;
    public final Function0 onDone;

    /**
     * Parameters run index, onDone, onIndexChanged, unlike the field order.
     */
    public IndexedCallback(int index, Function0 onDone, Function1 onIndexChanged) {
        this.onIndexChanged = onIndexChanged;
        this.index = index;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        Integer num = this.index;
        this.onIndexChanged.invoke(num);
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
