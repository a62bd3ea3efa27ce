package app.notes.ui;

import X6.a_2;

import X6.c_2;

import K6.z_2;

/**
 * Bundles a fixed index with two callbacks for use as a zero-argument action.
 */
public final class IndexedCallback implements a_2 {
    public final c_2 onIndexChanged;
    public final int index;
    public final a_2 onDone;

    public IndexedCallback(int index, a_2 onDone, c_2 onIndexChanged) {
        this.onIndexChanged = onIndexChanged;
        this.index = index;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        Integer num = this.index;
        // onIndexChanged always receives the index before onDone runs.
        this.onIndexChanged.invoke(num);
        this.onDone.invoke();
        return z_2.a;
    }
}
