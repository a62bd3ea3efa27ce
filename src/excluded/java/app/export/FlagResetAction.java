/*
 * Pairs an action with a boolean MutableState flag and, when invoked, runs the action and sets the
 * flag to false in an order picked by mode. Modes 0 to 3 and 8 clear the flag first, and modes 4
 * to 7 and 9 run the action first. Modes 10, 11 and any other value run the action first and then
 * clear the flag through ScreenComponentsKt.setBooleanState rather than setValue.
 */
package app.export;

import app.ui.picker.ScreenComponentsKt;
import runtime.MutableState;

public final class FlagResetAction implements functions.Function0 {
    // Decides the order of clearing the flag and running the action.
    public final int mode;
    public final functions.Function0 action;
    public final MutableState flag;

    public FlagResetAction(functions.Function0 action, MutableState flag, int mode) {
        this.mode = mode;
        this.action = action;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0 -> {
                // Clearing first means the action, if it reads the flag, already sees false.
                flag.setValue(false);
                action.invoke();
                return base.Unit.INSTANCE;
            }
            case 1 -> {
                flag.setValue(false);
                action.invoke();
                return base.Unit.INSTANCE;
            }
            case 2 -> {
                flag.setValue(false);
                action.invoke();
                return base.Unit.INSTANCE;
            }
            case 3 -> {
                flag.setValue(false);
                action.invoke();
                return base.Unit.INSTANCE;
            }
            case 4 -> {
                // Here the action runs while the flag still holds its old value. If the action
                // throws, the flag is left unchanged.
                action.invoke();
                flag.setValue(false);
                return base.Unit.INSTANCE;
            }
            case 5 -> {
                action.invoke();
                flag.setValue(false);
                return base.Unit.INSTANCE;
            }
            case 6 -> {
                action.invoke();
                flag.setValue(false);
                return base.Unit.INSTANCE;
            }
            case 7 -> {
                action.invoke();
                flag.setValue(false);
                return base.Unit.INSTANCE;
            }
            case 8 -> {
                flag.setValue(false);
                action.invoke();
                return base.Unit.INSTANCE;
            }
            case 9 -> {
                action.invoke();
                flag.setValue(false);
                return base.Unit.INSTANCE;
            }
            case 10 -> {
                action.invoke();
                ScreenComponentsKt.setBooleanState(flag, false);
                return base.Unit.INSTANCE;
            }
            case 11 -> {
                action.invoke();
                ScreenComponentsKt.setBooleanState(flag, false);
                return base.Unit.INSTANCE;
            }
            // Covers every mode outside 0 to 11, including negative values, with the same steps as
            // modes 10 and 11.
            default -> {
                action.invoke();
                ScreenComponentsKt.setBooleanState(flag, false);
                return base.Unit.INSTANCE;
            }
        }
    }
}
