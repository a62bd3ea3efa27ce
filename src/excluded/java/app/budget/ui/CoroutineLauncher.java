/*
 * Turns an int callback into a launched coroutine. The mode picks the continuation type, which is
 * built with owner and the int. o7.F_2.A then starts it in scope, with 3 as its last argument.
 */
package app.budget.ui;

import app.budget3.PagerScrollContinuation;
import app.pager.PageIndexContinuation;

public final class CoroutineLauncher implements X6.c_2 {
    public final int mode;
    public final t7.c_2 scope;
    public final G.d_2 owner;

    public CoroutineLauncher(int mode, G.d_2 owner, t7.c_2 scope) {
        this.mode = mode;
        this.scope = scope;
        this.owner = owner;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        int i = mode;
        // The argument must be an Integer; anything else fails here with ClassCastException before
        // anything is launched.
        int intValue = (Integer) obj;
        switch (i) {
            case 0: {
                AdvanceDateContinuation advanceDate = new AdvanceDateContinuation(owner, intValue, null);
                o7.F_2.A(scope, null, null, advanceDate, 3);
                return K6.z_2.a;
            }
            case 1: {
                PagerScrollContinuation pagerScroll = new PagerScrollContinuation(owner, intValue, null);
                o7.F_2.A(scope, null, null, pagerScroll, 3);
                return K6.z_2.a;
            }
            // Any mode other than 0 or 1, including a negative one, launches
            // PageIndexContinuation.
            default: {
                PageIndexContinuation pageIndex = new PageIndexContinuation(owner, intValue, null);
                o7.F_2.A(scope, null, null, pageIndex, 3);
                return K6.z_2.a;
            }
        }
    }
}
