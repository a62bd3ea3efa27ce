/*
 * Acts as a one-argument callback with six variants, chosen by the int given to the constructor.
 * Variants 0 to 4 all do the same thing: they set the b0.X_2 held in second to
 * CollectionState.STARTED and then call a(0) on first. Any other variant treats first as a View
 * and second as an OnDrawOnceListener, and removes that listener from the view's tree observer.
 */
package app.items;

import K6.Unit;

import X6.Function1;

import android.view.View;

import app.collection.CollectionState;
import app.report.OnDrawOnceListener;

public final class StateCallback implements Function1 {
    public final int variant;
    /**
     * Typed as Object because its meaning depends on variant. The caller must pass the matching
     * types, or the casts in invoke throw ClassCastException.
     */
    public final Object first;
    public final Object second;

    public StateCallback(int variant, Object obj, Object obj2) {
        this.variant = variant;
        this.first = obj;
        this.second = obj2;
    }

    @Override // X6.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                // The argument is cast to t0.b_2 before anything else, so an argument of another
                // type throws before the state is changed.
                long offset = ((t0.b_2) obj).a;
                ((b0.X_2) this.second).setValue(CollectionState.STARTED);
                ((C0.b_2) ((C0.a_2) this.first)).a(0);
                return Unit.INSTANCE;
            }
            case 1: {
                long offset = ((t0.b_2) obj).a;
                ((b0.X_2) this.second).setValue(CollectionState.STARTED);
                ((C0.b_2) ((C0.a_2) this.first)).a(0);
                return Unit.INSTANCE;
            }
            case 2: {
                long offset = ((t0.b_2) obj).a;
                ((b0.X_2) this.second).setValue(CollectionState.STARTED);
                ((C0.b_2) ((C0.a_2) this.first)).a(0);
                return Unit.INSTANCE;
            }
            case 3: {
                long offset = ((t0.b_2) obj).a;
                ((b0.X_2) this.second).setValue(CollectionState.STARTED);
                ((C0.b_2) ((C0.a_2) this.first)).a(0);
                return Unit.INSTANCE;
            }
            case 4: {
                long offset = ((t0.b_2) obj).a;
                ((b0.X_2) this.second).setValue(CollectionState.STARTED);
                ((C0.b_2) ((C0.a_2) this.first)).a(0);
                return Unit.INSTANCE;
            }
            default:
                ((View) this.first).getViewTreeObserver().removeOnDrawListener((OnDrawOnceListener) this.second);
                return Unit.INSTANCE;
        }
    }
}
