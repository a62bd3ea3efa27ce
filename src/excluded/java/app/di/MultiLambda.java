/*
 * Replays one of thirty composable calls that each take exactly three captured values plus a
 * composer and flags. The three values live in untyped fields, and invoke casts them back for the
 * target chosen by variant. A value of the wrong type therefore fails with ClassCastException only
 * when invoke runs, not at construction. Cases 0 to 28 map to fixed targets, and any other variant
 * renders AccountCard. Every branch sets bit 0 of changedFlags, passes the result through
 * b0.d_2.a0 and returns Unit.INSTANCE.
 */
package app.di;

import app.account.AccountType;

import app.accounts.form.ComposeScreensKt;

import app.budget.BudgetSelection;

import app.budget.ui.AnalysisViewModel;

import app.budget.ui2.BudgetComposablesKt;

import app.budget2.UiHelpers;

import app.budget3.BudgetChartData;

import app.budget3.UiUtils;

import app.calendar.ui.CalendarUiHelpers;

import app.category.CategoryType;

import app.core.ActionDispatcher;

import app.core.ActionFunctionRef;

import app.core.ScreenLaunchAction;

import app.dispatch.NavigationCallback;

import app.dispatch2.AnalyticsComposablesKt;

import app.dispatch2.AveragesData;

import app.dispatch2.CashFlowData;

import app.dispatch2.ChartData;

import app.dispatch2.VsPeriodData;

import app.export.ExportFilters;

import app.export.ExportViewModel;

import app.model.IconStyle;

import app.navigation.Navigator;

import app.purchase.PurchaseScreens;

import app.purchase.PurchaseViewModel;

import app.queue.ui.ScreenSupport;

import app.reminders.ComposableScreensKt;

import app.selection.SelectionState;

import app.settings.model.ThemeModel;

import app.timepicker.TimeSlots;

import app.transaction2.TransactionType2;

import app.transactions.filter.DateRangeLabel;

import app.ui.colors.ColorHelpers;

import app.ui.compose.ColorScheme;

import app.ui.export.ExportScreens;

import app.ui.helpers2.ComposeHelpers;

import app.ui.home.HomeCards;

import app.ui.model.AccountListItem;

import app.ui.screens.ScreenComposables;

import app.ui.screens2.ScreenHelpersKt;

import app.ui.screens3.ScreenUiKt;

import app.util2.SubcategoryDetails;

import backup.Timeline;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import u.J_2;

// Restart lambda for composables taking three captured arguments; variant selects the target.
public final class MultiLambda implements Function2 {
    /**
     * Values 0 to 28 each have a case. Everything else, negative numbers included, reaches the
     * default AccountCard branch.
     */
    public final int variant;
    /**
     * These three fields have no fixed meaning. In some variants third is the n0.q_2 passed first
     * or last to the target. In others it is a callback (3, 4, 7, 8) or another object (5, 6, 10,
     * 19, 21).
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Bit 0 is set before use, so 6 becomes 7 and 7 stays 7.
     */
    public final int changedFlags;

    /**
     * General constructor. The caller must store objects whose types match what the chosen variant
     * later casts them to.
     */
    public MultiLambda(Object first, Object second, Object third, int changedFlags, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    /**
     * Always builds variant 1. The String goes into second and the IconStyle into first, which is
     * exactly how case 1 reads them back for AmountWithIconRow.
     */
    public MultiLambda(String second, IconStyle first, n0.q_2 third, int changedFlags) {
        variant = 1;
        this.second = second;
        this.first = first;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    /**
     * Takes the value meant for third first and requires it to be an n0.q_2. This suits the
     * variants whose target receives a modifier; the other two values stay untyped.
     */
    public MultiLambda(n0.q_2 third, Object first, Object second, int changedFlags, int variant) {
        this.variant = variant;
        this.third = third;
        this.first = first;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int variant = this.variant;
        b0.o_2 currentComposer = (b0.o_2) composer;
        // The Integer cast happens once here. Each branch then only calls getClass or intValue on
        // it, which throws NullPointerException on null, and discards the result.
        Integer changedValue = (Integer) changed;
        switch (variant) {
            case 0:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    IconStyle secondStyle = (IconStyle) this.second;
                    n0.q_2 modifier = (n0.q_2) this.third;
                    // Two IconStyle values, first then second, are passed with the modifier last.
                    ComposeScreensKt.IconLabel((IconStyle) this.first, secondStyle, modifier, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    IconStyle iconStyle = (IconStyle) this.first;
                    n0.q_2 modifier = (n0.q_2) this.third;
                    // The arguments are reordered here: second, the String, goes first and the
                    // IconStyle from first follows, with the modifier last.
                    ComposeScreensKt.AmountWithIconRow((String) this.second, iconStyle, modifier, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    j0.a_2 content = (j0.a_2) this.first;
                    String text = (String) this.second;
                    // The modifier moves to the front; the j0.a_2 and the String follow in field
                    // order.
                    ScreenUiKt.renderInfoCard((n0.q_2) this.third, content, text, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    changedValue.intValue();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    // No modifier is involved here: first is the ThemeModel, second a Function1
                    // and third a Function0.
                    ScreenHelpersKt.renderThemePicker((ThemeModel) this.first, (Function1) this.second, (Function0) this.third, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    changedValue.intValue();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    // Like case 3, but the Function0 sits in second and the Function1 in third.
                    // Swapping them in the constructor would fail the casts.
                    ColorHelpers.renderColorGrid((ColorScheme) this.first, (Function0) this.second, (Function1) this.third, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    k0.g_2 secondValue = (k0.g_2) this.second;
                    o2.m_2 thirdValue = (o2.m_2) this.third;
                    // All three fields keep their order. first is a Navigator, second a k0.g_2 and
                    // third an o2.m_2.
                    UiUtils.ShowNavigationEntry((Navigator) this.first, secondValue, thirdValue, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    ActionFunctionRef actionFunctionRef = (ActionFunctionRef) this.second;
                    NavigationCallback navigationCallback = (NavigationCallback) this.third;
                    // first must be an ExportViewModel. The two remaining fields are an
                    // ActionFunctionRef and a NavigationCallback rather than plain functions.
                    ExportScreens.ExportScreen((ExportViewModel) this.first, actionFunctionRef, navigationCallback, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    changedValue.intValue();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    // The LocalTime is passed first, then a Function1 and a Function0, with no
                    // modifier.
                    TimeSlots.TimeSlotPicker((LocalTime) this.first, (Function1) this.second, (Function0) this.third, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    changedValue.intValue();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    // Two Function0 values follow the String; the one in second is passed before
                    // the one in third.
                    ComposeHelpers.DeleteConfirmDialog((String) this.first, (Function0) this.second, (Function0) this.third, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    List list = (List) this.first;
                    Function1 onChange = (Function1) this.second;
                    // From here on, many cases pass third as the leading modifier, followed by
                    // first and then second.
                    BudgetComposablesKt.CollapsibleSection((n0.q_2) this.third, list, onChange, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    BudgetSelection selection = (BudgetSelection) this.second;
                    Function0 onDismiss = (Function0) this.third;
                    // The AnalysisViewModel in first leads, followed by the BudgetSelection and
                    // the Function0 from third.
                    BudgetComposablesKt.BudgetScreen((AnalysisViewModel) this.first, selection, onDismiss, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    IconStyle iconStyle = (IconStyle) this.first;
                    Function0 onClick = (Function0) this.second;
                    // The modifier from third leads, then the IconStyle and the Function0
                    // callback.
                    ScreenComposables.ActionCard((n0.q_2) this.third, iconStyle, onClick, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    AccountType accountType = (AccountType) this.first;
                    Function1 onSelect = (Function1) this.second;
                    // Same layout as case 11, but with an AccountType and a Function1.
                    ScreenComposables.CategoryCard((n0.q_2) this.third, accountType, onSelect, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    DayOfWeek dayOfWeek = (DayOfWeek) this.second;
                    // The modifier leads, then the Locale from first and the DayOfWeek from
                    // second.
                    CalendarUiHelpers.WeekdayHeader((n0.q_2) this.third, (Locale) this.first, dayOfWeek, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    // Here the modifier is passed last, after the SelectionState and the
                    // Function1.
                    AnalyticsComposablesKt.ToggleRow((SelectionState) this.first, (Function1) this.second, (n0.q_2) this.third, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    Locale locale = (Locale) this.first;
                    VsPeriodData vsPeriodData = (VsPeriodData) this.second;
                    // Cases 15 to 17 share one shape: the modifier, then first (a Locale or a
                    // String), then a data object.
                    AnalyticsComposablesKt.LocaleFilterCard((n0.q_2) this.third, locale, vsPeriodData, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 16:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    String title = (String) this.first;
                    AveragesData averagesData = (AveragesData) this.second;
                    // first is the title String here, not a Locale as in case 15.
                    AnalyticsComposablesKt.FilterCard((n0.q_2) this.third, title, averagesData, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 17:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    String title = (String) this.first;
                    CashFlowData cashFlowData = (CashFlowData) this.second;
                    // Same shape as case 16, with CashFlowData in second.
                    AnalyticsComposablesKt.ChipFilterCard((n0.q_2) this.third, title, cashFlowData, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 18:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    Set series = (Set) this.second;
                    n0.q_2 modifier = (n0.q_2) this.third;
                    // second must be a Set and third the modifier, which is passed last.
                    UiHelpers.drawSelectedChart((ChartData) this.first, series, modifier, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 19:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    ActionFunctionRef actionFunctionRef = (ActionFunctionRef) this.second;
                    ActionDispatcher actionDispatcher = (ActionDispatcher) this.third;
                    // first must be a Timeline. Both callbacks are typed objects, not Function
                    // values.
                    ScreenHelpersKt.renderBackupScreen((Timeline) this.first, actionFunctionRef, actionDispatcher, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    J_2 start = (J_2) this.first;
                    J_2 end = (J_2) this.second;
                    // Two J_2 values are passed in field order after the leading modifier.
                    ScreenHelpersKt.renderDividerRow((n0.q_2) this.third, start, end, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 21:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    ActionFunctionRef actionFunctionRef = (ActionFunctionRef) this.second;
                    ScreenLaunchAction screenLaunchAction = (ScreenLaunchAction) this.third;
                    // Mirrors case 19, but with a PurchaseViewModel and a ScreenLaunchAction.
                    ScreenSupport.showBillingScreen((PurchaseViewModel) this.first, actionFunctionRef, screenLaunchAction, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 22:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    A0.g_2 icon = (A0.g_2) this.first;
                    String text = (String) this.second;
                    // The A0.g_2 from first and the String from second follow the modifier.
                    ScreenSupport.showTitledText((n0.q_2) this.third, icon, text, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 23:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    // The modifier is passed last, after the BudgetChartData and the Function1.
                    ComposableScreensKt.drawSeriesChart((BudgetChartData) this.first, (Function1) this.second, (n0.q_2) this.third, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 24:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    Function0 onBack = (Function0) this.first;
                    Function0 onClose = (Function0) this.second;
                    // Both callbacks are Function0. first is passed before second after the
                    // modifier, so swapping the two fields swaps their roles.
                    BudgetComposablesKt.SheetHeader((n0.q_2) this.third, onBack, onClose, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 25:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    CategoryType categoryType = (CategoryType) this.first;
                    SubcategoryDetails subcategoryDetails = (SubcategoryDetails) this.second;
                    // The modifier, then the CategoryType and the SubcategoryDetails.
                    PurchaseScreens.CategoryTypeCard((n0.q_2) this.third, categoryType, subcategoryDetails, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 26:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    CategoryType categoryType = (CategoryType) this.first;
                    Function1 onChange = (Function1) this.second;
                    // Same CategoryType in first as case 25, but second is a Function1 instead of
                    // a details object.
                    ScreenSupport.showNoteSection((n0.q_2) this.third, categoryType, onChange, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 27:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    TransactionType2 selectedType = (TransactionType2) this.first;
                    Function1 onTypeSelected = (Function1) this.second;
                    // The modifier, the TransactionType2 and its Function1 callback.
                    BudgetComposablesKt.TypeSelector((n0.q_2) this.third, selectedType, onTypeSelected, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            case 28:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    DateRangeLabel filter = (DateRangeLabel) this.first;
                    Function1 onFilterChanged = (Function1) this.second;
                    // The modifier, the DateRangeLabel and the Function1 that receives changes.
                    ExportFilters.renderFilter((n0.q_2) this.third, filter, onFilterChanged, currentComposer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    changedValue.getClass();
                    int flags = b0.d_2.a0(changedFlags | 1);
                    AccountListItem model = (AccountListItem) this.first;
                    Function0 onClick = (Function0) this.second;
                    // Reached for any variant outside 0 to 28. first must be an AccountListItem
                    // and second a Function0.
                    HomeCards.AccountCard((n0.q_2) this.third, model, onClick, currentComposer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
