/*
 * Clears focus on a FocusControl when invoked, as a no-argument callback that returns Unit. Every
 * mode except 6 calls FocusControl.clearFocus on the stored resource; mode 6 instead casts the
 * resource and calls e(6) on it directly.
 */
package app.export;

import focus.FocusControl;

public final class ReleaseAction implements functions.Function0 {
    /**
     * Selects the branch in invoke; only the value 6 changes behavior.
     */
    public final int mode;
    public final FocusControl resource;

    public ReleaseAction(FocusControl resource, int mode) {
        this.mode = mode;
        this.resource = resource;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0 -> {
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 1 -> {
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 2 -> {
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 3 -> {
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 4 -> {
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 5 -> {
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            // The cast throws ClassCastException if the resource passed to the constructor is not
            // a b_2, so mode 6 must be paired with such an instance.
            case 6 -> {
                ((androidx.compose.ui.focus.b_2) resource).e(6);
                return base.Unit.INSTANCE;
            }
            case 7 -> {
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 8 -> {
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            // Any mode above 8 or below 0 lands here and clears focus like the numbered cases.
            default -> {
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
        }
    }
}
