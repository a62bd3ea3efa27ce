/*
 * Holds the state of a suspended FlowDispatcher.dispatch call and re-enters dispatch with this
 * object when resumed.
 */
package app.settings;

import app.dispatch.FlowDispatcher;

public final class ViewModelContinuation extends Q6.c_2 {
    public final FlowDispatcher flowSource;
    public int label;
    public Object result;

    public ViewModelContinuation(FlowDispatcher flowDispatcher, O6.c_2 continuation) {
        super(continuation);
        this.flowSource = flowDispatcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // On re-entry the first argument is always null, and the saved state travels in this
        // object instead.
        return this.flowSource.dispatch(null, this);
    }
}
