/*
 * Runs a wrapped action and clears focus on a FocusControl as one no-argument callback, with mode
 * choosing which of the two steps comes first. Modes 1, 2, 5 and 6 clear focus before the action;
 * modes 0, 3, 4, 7 and every other value run the action first. Each path returns Unit and discards
 * the action's result.
 */
package app.export;

import focus.FocusControl;

public final class ActionPair implements functions.Function0 {
    // Decides whether focus is cleared before or after the action runs.
    public final int mode;
    public final FocusControl resource;
    public final functions.Function0 action;

    /**
     * Both constructors set the same three fields; only the order of the action and focus
     * parameters differs.
     */
    public ActionPair(functions.Function0 action, FocusControl resource, int mode) {
        this.mode = mode;
        this.action = action;
        this.resource = resource;
    }

    public ActionPair(FocusControl resource, functions.Function0 action, int mode) {
        this.mode = mode;
        this.resource = resource;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // In modes 0, 3, 4 and 7, an exception thrown by the action skips the clearFocus call
        // after it. Modes that clear focus first have already done so by then.
        switch (mode) {
            case 0 -> {
                action.invoke();
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 1 -> {
                FocusControl.clearFocus(resource);
                action.invoke();
                return base.Unit.INSTANCE;
            }
            case 2 -> {
                FocusControl.clearFocus(resource);
                action.invoke();
                return base.Unit.INSTANCE;
            }
            case 3 -> {
                action.invoke();
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 4 -> {
                action.invoke();
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            case 5 -> {
                FocusControl.clearFocus(resource);
                action.invoke();
                return base.Unit.INSTANCE;
            }
            case 6 -> {
                FocusControl.clearFocus(resource);
                action.invoke();
                return base.Unit.INSTANCE;
            }
            case 7 -> {
                action.invoke();
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
            // Reached for any mode outside 0 to 7, including negative values, and behaves like
            // mode 0.
            default -> {
                action.invoke();
                FocusControl.clearFocus(resource);
                return base.Unit.INSTANCE;
            }
        }
    }
}
