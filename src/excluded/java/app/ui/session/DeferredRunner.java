/*
 * Captures the arguments for AccountsCard.content and replays them when invoked with a composer
 * and a change value. Nothing is computed at construction. Each invoke passes the same fields in
 * constructor order, adjusts only flags, and returns K6.z_2.a.
 */
package app.ui.session;

public final class DeferredRunner implements X6.e_2 {
    /**
     * Although named repository, this field is filled from the constructor's modifier argument and
     * is passed third to AccountsCard.content.
     */
    public final n0.q_2 repository;
    public final V5.k callback;
    public final T5.e_2 scope;
    public final FilterSpec filter;
    public final boolean isActive;
    public final SuspendBlock dateRange;
    public final u.n_2 sessionStore;
    public final X6.f_2 controller;
    public final int flags;
    public final int mode;

    public DeferredRunner(T5.e_2 scope, V5.k callback,
                          n0.q_2 modifier,
                          SuspendBlock dateRange,
                          FilterSpec filter,
                          u.n_2 sessionStore,
                          boolean isActive,
                          X6.f_2 controller,
                          int flags,
                          int mode) {
        this.scope = scope;
        this.callback = callback;
        this.repository = modifier;
        this.dateRange = dateRange;
        this.filter = filter;
        this.sessionStore = sessionStore;
        this.isActive = isActive;
        this.controller = controller;
        this.flags = flags;
        this.mode = mode;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changed) {
        b0.o_2 composer = (b0.o_2) composerArg;
        ((java.lang.Integer) changed).intValue();
        // flags | 1 sets the lowest bit before b0.d_2.a0 produces what is passed on, so 8 becomes
        // 9. Mode is passed through unchanged as the last argument.
        int updatedFlags = b0.d_2.a0(flags | 1);
        AccountsCard.content(scope, callback, repository, dateRange, filter, sessionStore, isActive, controller, composer, updatedFlags, mode);
        return K6.z_2.a;
    }
}
