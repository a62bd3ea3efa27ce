/*
 * Returns a value chosen by the index fixed at construction, so each instance serves as a
 * Function0 that yields one kind of object. Thirteen branches return a kotlinx ObjectSerializer
 * that pairs a route singleton with its fully qualified serial name. The rest return a new
 * MutableState, an empty LinkedHashMap or ArrayList, a random UUID, Unit, 0.0F, null or a new
 * y6.d_2. The serializer, state, collection and UUID branches build a new object on every call, so
 * a caller that needs one shared value must keep the result itself.
 */
package app.calendar2;

import accounts.AccountsRoute;
import analytics.AnalyticsRoute;
import androidx.compose.runtime.SnapshotStateKt;
import app.queue.ui.RecurringTransactionsRoute;
import b0.U0_2;
import backup.BackupRoute;
import billing.BillingRoute;
import budgets.BudgetsRoute;
import categories.CategoriesRoute;
import edit.EditHomeCardsRoute;
import editcategories.EditCategoriesRoute;
import home.HomeRoute;
import login.LoginRoute;
import onboarding.OnboardingRoute;
import options.Option;
import register.RegisterRoute;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ObjectSerializer;

public final class NavRouteProvider implements Function0 {
    public final int index;

    public NavRouteProvider(final int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                // Indexes 0, 11, 22, 23 and 24 give a new MutableState holding false, created with
                // b0.Q_2.f as its second argument. So does any index outside 0 to 27, through the
                // default branch.
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, b0.Q_2.f);
            case 1:
                {
                    U0_2 compositionLocal = R5.c_2.a;
                    // Index 1 always yields null.
                    return null;
                }
            case 2:
                // Each route serializer is built from the route's serial name, its singleton
                // INSTANCE and an empty annotation array. The string passed here is the name the
                // serializer reports, so it has to be edited together with the route it belongs
                // to.
                return new ObjectSerializer("pw.mivorio.myincome.presentation.feature.accounts.AccountsRoute", AccountsRoute.INSTANCE, new Annotation[0]);
            case 3:
                return new ObjectSerializer("pw.mivorio.myincome.presentation.feature.analytics.AnalyticsRoute", AnalyticsRoute.INSTANCE, new Annotation[0]);
            case 4:
                {
                    Option option = Option.DEFAULT;
                    // Index 4 returns 0.0F, boxed as a Float.
                    return 0.0F;
                }
            case 5:
                return new ObjectSerializer("pw.mivorio.myincome.presentation.feature.auth.backup.BackupRoute", BackupRoute.INSTANCE, new Annotation[0]);
            case 6:
                return new ObjectSerializer("pw.mivorio.myincome.presentation.feature.auth.login.LoginRoute", LoginRoute.INSTANCE, new Annotation[0]);
            case 7:
                return new ObjectSerializer("pw.mivorio.myincome.presentation.feature.auth.register.RegisterRoute", RegisterRoute.INSTANCE, new Annotation[0]);
            case 8:
                return new ObjectSerializer("pw.mivorio.myincome.presentation.feature.billing.BillingRoute", BillingRoute.INSTANCE, new Annotation[0]);
            case 9:
                // Index 9 returns a new y6.d_2 on each call.
                return new y6.d_2();
            case 10:
                return new ObjectSerializer("pw.mivorio.myincome.presentation.feature.budgets.BudgetsRoute", BudgetsRoute.INSTANCE, new Annotation[0]);
            case 11:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, b0.Q_2.f);
            case 12:
                return new ObjectSerializer("pw.mivorio.myincome.presentation.feature.categories.CategoriesRoute", CategoriesRoute.INSTANCE, new Annotation[0]);
            case 13:
                // Index 13 returns the shared Unit instance.
                return Unit.INSTANCE;
            case 14:
                return new ObjectSerializer("pw.mivorio.myincome.presentation.feature.editcategories.EditCategoriesRoute", EditCategoriesRoute.INSTANCE, new Annotation[0]);
            case 15:
                return new ObjectSerializer("pw.mivorio.myincome.presentation.feature.home.HomeRoute", HomeRoute.INSTANCE, new Annotation[0]);
            case 16:
                // Indexes 16, 18 and 19 return new empty mutable collections: a LinkedHashMap for
                // 16 and an ArrayList for each of 18 and 19.
                return new LinkedHashMap<>();
            case 17:
                return new ObjectSerializer("pw.mivorio.myincome.presentation.feature.home.edit.EditHomeCardsRoute", EditHomeCardsRoute.INSTANCE, new Annotation[0]);
            case 18:
                return new ArrayList<>();
            case 19:
                return new ArrayList<>();
            case 20:
                // Indexes 20 and 26 call UUID.randomUUID, so each call produces a newly generated
                // random id.
                return UUID.randomUUID();
            case 21:
                return new ObjectSerializer("pw.mivorio.myincome.presentation.feature.onboarding.OnboardingRoute", OnboardingRoute.INSTANCE, new Annotation[0]);
            case 22:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, b0.Q_2.f);
            case 23:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, b0.Q_2.f);
            case 24:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, b0.Q_2.f);
            case 25:
                // Index 25 wraps a new b1.A_2, built from null, 0L and 7, in a MutableState.
                return SnapshotStateKt.mutableStateOf(new b1.A_2(null, 0L, 7), b0.Q_2.f);
            case 26:
                return UUID.randomUUID();
            case 27:
                return new ObjectSerializer("pw.mivorio.myincome.presentation.feature.recurringlist.RecurringTransactionsRoute", RecurringTransactionsRoute.INSTANCE, new Annotation[0]);
            default:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, b0.Q_2.f);
        }
    }
}
