/*
 * Two composable bodies, selected by kind. Any kind other than 0 calls L_2.b with
 * NotificationLambdas.notGrantedTitle and a nested kind-0 instance wrapped by b_2.c under key
 * 375336546. Kind 0 calls AppUtils.actionIconOne with an action built from the stored view model.
 */
package app.reminders;

import K6.z_2;

import X6.a_2;
import X6.e_2;

import Y.L_2;

import util.AppUtils;
import app.core.ActionFunctionRef;
import app.items.ActionInvoker;

import b0.o_2;

import j0.b_2;

public final class NotificationComposableLambda implements e_2 {
    
    public final int kind;
    /**
     * The outer instance passes this same reference to the nested one, so both act on one view
     * model.
     */
    public final ActionFunctionRef notificationSettingsViewModel;

    public NotificationComposableLambda(ActionFunctionRef viewModel, int kind) {
        this.kind = kind;
        this.notificationSettingsViewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.kind) {
            case 0: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.x()) {
                    // The value read by composer.G() and written by composer.a0 lies between this
                    // Q call and composer.p(false), so those calls must stay together and in this
                    // order.
                    composer.Q(645429535);
                    boolean viewModelChanged = composer.f(this.notificationSettingsViewModel);
                    Object cached = composer.G();
                    // Reuse the remembered action unless the view model changed
                    if (viewModelChanged || cached == b0.k.a) {
                        ActionFunctionRef viewModel = this.notificationSettingsViewModel;
                        // The 3 is passed to ActionInvoker unchanged, and a new invoker is made
                        // only when nothing is stored yet or the view model reference has changed.
                        cached = new ActionInvoker(viewModel, 3);
                        composer.a0(cached);
                    }
                    a_2 action = (a_2) cached;
                    composer.p(false);
                    AppUtils.actionIconOne(0, action, composer, null);
                } else {
                    composer.K();
                }
                return z_2.a;
            }
            default: {
                o_2 composer = (o_2) composerObject;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.x()) {
                    L_2.b(NotificationLambdas.notGrantedTitle, null, b_2.c(375336546, new NotificationComposableLambda(this.notificationSettingsViewModel, 0), composer), null, 0.0f, 0.0f, null, null, null, composer, 390, 506);
                } else {
                    composer.K();
                }
                return z_2.a;
            }
        }
    }
}
