/*
 * Clears focus on a FocusControl and updates a MutableState as one no-argument callback, with mode
 * picking both the new value and the order. Most modes set the state to true: modes 1, 11, 12 and
 * 27 do so before clearing focus, the rest after. Modes 6 and 15 flip a boolean state, mode 16
 * sets true through ScreenComponentsKt.setBooleanState, and modes 23 to 26 and the default store
 * an EndType. The same field holds a Boolean for some modes and an EndType for others, so each
 * mode must be paired with a state of the matching type.
 */
package app.export;

import app.recurring.EndType;
import app.ui.picker.ScreenComponentsKt;
import focus.FocusControl;
import runtime.MutableState;

public final class StateSetter implements functions.Function0 {
    /**
     * Any value outside 0 to 27 falls through to the default branch and stores EndType.COUNT.
     */
    public final int mode;
    public final FocusControl resource;
    public final MutableState state;

    /**
     * The constructor does not check that mode fits the kind of value the state holds.
     */
    public StateSetter(FocusControl resource, MutableState mutableState, int mode) {
        this.mode = mode;
        this.resource = resource;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0 -> {
                FocusControl.clearFocus(resource);
                state.setValue(true);
                return base.Unit.INSTANCE;
            }
            case 1 -> {
                // Sets the state before clearing focus, unlike mode 0, so if clearFocus throws,
                // the state change has already taken effect.
                state.setValue(true);
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 2 -> {
                FocusControl.clearFocus(resource);
                state.setValue(true);
                return base.Unit.INSTANCE;
            }
            case 3 -> {
                FocusControl.clearFocus(resource);
                state.setValue(true);
                return base.Unit.INSTANCE;
            }
            case 4 -> {
                FocusControl.clearFocus(resource);
                state.setValue(true);
                return base.Unit.INSTANCE;
            }
            case 5 -> {
                FocusControl.clearFocus(resource);
                state.setValue(true);
                return base.Unit.INSTANCE;
            }
            case 6 -> {
                // The local name shadows the field but refers to the same object. The cast means a
                // state holding a non-Boolean throws ClassCastException, and one holding null
                // throws NullPointerException on unboxing. Otherwise false becomes true and true
                // becomes false.
                MutableState state = StateSetter.this.state;
                boolean newValue = !(((Boolean) state.getValue()).booleanValue());
                state.setValue(newValue);
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 7 -> {
                FocusControl.clearFocus(resource);
                state.setValue(true);
                return base.Unit.INSTANCE;
            }
            case 8 -> {
                FocusControl.clearFocus(resource);
                state.setValue(true);
                return base.Unit.INSTANCE;
            }
            case 9 -> {
                FocusControl.clearFocus(resource);
                state.setValue(true);
                return base.Unit.INSTANCE;
            }
            case 10 -> {
                FocusControl.clearFocus(resource);
                state.setValue(true);
                return base.Unit.INSTANCE;
            }
            case 11 -> {
                state.setValue(true);
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 12 -> {
                state.setValue(true);
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 13 -> {
                FocusControl.clearFocus(resource);
                state.setValue(true);
                return base.Unit.INSTANCE;
            }
            case 14 -> {
                FocusControl.clearFocus(resource);
                state.setValue(true);
                return base.Unit.INSTANCE;
            }
            case 15 -> {
                MutableState state = StateSetter.this.state;
                boolean newValue = !(((Boolean) state.getValue()).booleanValue());
                state.setValue(newValue);
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 16 -> {
                // Only this mode sets true through setBooleanState rather than calling setValue
                // directly.
                ScreenComponentsKt.setBooleanState(state, true);
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 17 -> {
                FocusControl.clearFocus(resource);
                state.setValue(true);
                return base.Unit.INSTANCE;
            }
            case 18 -> {
                FocusControl.clearFocus(resource);
                state.setValue(true);
                return base.Unit.INSTANCE;
            }
            case 19 -> {
                FocusControl.clearFocus(resource);
                state.setValue(true);
                return base.Unit.INSTANCE;
            }
            case 20 -> {
                FocusControl.clearFocus(resource);
                state.setValue(true);
                return base.Unit.INSTANCE;
            }
            case 21 -> {
                FocusControl.clearFocus(resource);
                state.setValue(true);
                return base.Unit.INSTANCE;
            }
            case 22 -> {
                FocusControl.clearFocus(resource);
                state.setValue(true);
                return base.Unit.INSTANCE;
            }
            case 23 -> {
                // Modes 23 and 24 store EndType.NEVER and modes 25 and 26 store EndType.DATE, each
                // before clearing focus.
                EndType endType = EndType.NEVER;
                state.setValue(endType);
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 24 -> {
                EndType endType = EndType.NEVER;
                state.setValue(endType);
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 25 -> {
                EndType endType = EndType.DATE;
                state.setValue(endType);
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 26 -> {
                EndType endType = EndType.DATE;
                state.setValue(endType);
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 27 -> {
                state.setValue(true);
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            // Stores EndType.COUNT for every mode not listed above, so a Boolean state passed with
            // such a mode would receive an EndType.
            default -> {
                EndType endType = EndType.COUNT;
                state.setValue(endType);
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
        }
    }
}
