/*
 * Continuation object that re-enters DispatchService.dispatch with itself, passing null as the
 * first argument, whenever it is resumed.
 */
package app.reminders;

import app.dispatch.DispatchService;

import O6.c_2;

public final class ServiceContinuation extends Q6.c_2 {
    
    public Object result;
    public int label;
    public final DispatchService service;

    public ServiceContinuation(DispatchService service, c_2 continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // The sign bit is set and the lower bits are kept, so label 2 becomes Integer.MIN_VALUE +
        // 2.
        this.label |= Integer.MIN_VALUE;
        return this.service.dispatch(null, this);
    }
}
