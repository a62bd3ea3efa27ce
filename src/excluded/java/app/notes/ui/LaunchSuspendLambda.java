/*
 * A two-argument i_2 body that, for a non-null pageIndex, builds a ChartSlice from navigator and
 * the index and hands it with repository to F_2.A; a null pageIndex does nothing. invoke first
 * makes a fresh copy through create, then runs invokeSuspend on that copy.
 */
package app.notes.ui;

import D.I_2;

import K2.K_2;

import o7.F_2;

import o7.D_2;

import O6.c_2;

import P6.a_2;

import Q6.i_2;

import X6.e_2;

import K6.z_2;

public final class LaunchSuspendLambda extends i_2 implements e_2 {
    public final Integer pageIndex;

    public final t7.c_2 repository;
    public final I_2 navigator;

    public LaunchSuspendLambda(Integer pageIndex, t7.c_2 repository, I_2 navigator, c_2 continuation) {
        super(2, continuation);
        this.pageIndex = pageIndex;
        this.repository = repository;
        this.navigator = navigator;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        t7.c_2 repository = this.repository;
        I_2 navigator = this.navigator;
        return new LaunchSuspendLambda(this.pageIndex, repository, navigator, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LaunchSuspendLambda launchSuspendLambda = (LaunchSuspendLambda) create((D_2) obj, (c_2) obj2);
        z_2 unit = z_2.a;
        launchSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        // K_2.U is applied to the incoming result before the pageIndex test.
        K_2.U(obj);
        Integer index = this.pageIndex;
        if (index != null) {
            ChartSlice chartSlice = new ChartSlice(this.navigator, null, index);
            F_2.A(this.repository, null, null, chartSlice, 3);
        }
        return z_2.a;
    }
}
