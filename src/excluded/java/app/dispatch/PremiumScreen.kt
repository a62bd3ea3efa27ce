/*
 * Builds the body of two scaffolded screens from one three-argument function object, picked by
 * `variant`: 0 draws a menu column of clickable list items, and 1 draws an account edit form. Each
 * constructor fills the same fourteen properties, and `invoke` casts every property back to the
 * type its own constructor stored. So a property only makes sense under its variant. `invoke`
 * receives the inner padding, the `composer` object and an integer of change flags. It emits a
 * column node by hand and then adds the items in order. Each click or input handler is built once,
 * cached through `composer.G()`/`composer.a0`, and rebuilt only when the inputs it captures are
 * reported as changed.
 */
package app.dispatch

import C.B0_2
import C.F0_2
import C.O0
import C.Q0_2
import C.u0_2
import N0.d0_2
import N0.n0_2
import Y.I2_2
import Y.W2_2
import android.content.Context
import app.account.AccountComposables
import app.account.AccountEditState
import app.account.AccountError
import app.account.AccountFieldContent
import app.account.ShowDialogAction
import app.billing.PremiumPurchase
import app.common.InvokeAction
import app.common.SubscriptionLabel
import app.fields.AccountFields
import app.form.CreditSection
import app.form.FocusAction
import app.form.FocusStateAction
import app.form.TextChangeAction
import app.format.CurrencyText
import app.account.AccountType
import app.picker.TypeSelectAction

/**
 * Scaffold content for two screens: the menu screen (variant 0) and the account form (variant 1).
 * The properties are shared, so each one holds a different value depending on the variant.
 */
class PremiumScreen : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set to 0 by the menu constructor and 1 by the form constructor. `invoke` sends every value
     * other than 0 to the form branch.
     */
    val variant: Int
    /**
     * Holds a `MenuState` under variant 0 and an `AccountEditState` under variant 1. `invoke`
     * casts it without checking, so it must match `variant`.
     */
    val state: Any
    /**
     * Menu: the banner click callback. Form: the `focusManager` argument, which is captured by the
     * type, name, icon, balance and credit handlers.
     */
    val bannerActionOrFocus: Any
    val onToggleOrTypeChange: Function1<*, *>
    /**
     * Typed as plain `Function<*>` because it holds a no-argument click callback in the menu but
     * the one-argument balance change callback in the form.
     */
    val thirdClickOrBalanceChange: Function<*>
    val fourthClickOrFooter: Any
    val fifthClickOrNameChange: Function<*>
    /**
     * Menu: the Android `Context` used by the subscription and press actions. Form: the state that
     * `ShowDialogAction` receives for the currency field.
     */
    val contextOrCurrencyDialog: Any
    val uiHelperOrBalanceDialog: Any
    val pressFeedbackOrCreditState: Any
    val pressTargetOrCreditChange: Any
    val lastClickOrIconDialog: Any
    /**
     * Menu: wrapped once into a `StateAction` for the first item. Form: its `.value` is read as
     * the balance text, and the state itself is passed to the balance `TextChangeAction`.
     */
    val firstItemStateOrBalance: b0.X_2
    val secondItemStateOrName: b0.X_2

    /**
     * Menu variant: each argument is stored in the property whose name starts with its menu role.
     * `variant` is fixed at 0 so that `invoke` takes the menu branch.
     */
    constructor(
        state: MenuState,
        onBannerClick: Function0<*>,
        onToggle: Function1<*, *>,
        onThirdClick: Function0<*>,
        onFourthClick: Function0<*>,
        onFifthClick: Function0<*>,
        context: Context,
        uiHelper: d0_2,
        pressFeedback: C0.a_2,
        pressTarget: n0_2,
        onLastClick: Function0<*>,
        firstItemState: b0.X_2,
        secondItemState: b0.X_2,
    ) {
        variant = 0
        this.state = state
        bannerActionOrFocus = onBannerClick
        onToggleOrTypeChange = onToggle
        thirdClickOrBalanceChange = onThirdClick
        fourthClickOrFooter = onFourthClick
        fifthClickOrNameChange = onFifthClick
        contextOrCurrencyDialog = context
        uiHelperOrBalanceDialog = uiHelper
        pressFeedbackOrCreditState = pressFeedback
        pressTargetOrCreditChange = pressTarget
        lastClickOrIconDialog = onLastClick
        firstItemStateOrBalance = firstItemState
        secondItemStateOrName = secondItemState
    }

    /**
     * Form variant: arguments go into the second role of each property name. For example,
     * `currencyDialogState` lands in `contextOrCurrencyDialog` and `creditState` lands in
     * `pressFeedbackOrCreditState`.
     */
    constructor(
        state: AccountEditState,
        onTypeChange: Function1<*, *>,
        focusManager: s0.g_2,
        balanceState: b0.X_2,
        onBalanceChange: Function1<*, *>,
        footerState: M.g_2,
        nameState: b0.X_2,
        onNameChange: Function1<*, *>,
        iconDialogState: b0.X_2,
        currencyDialogState: b0.X_2,
        balanceDialogState: b0.X_2,
        creditState: b0.X_2,
        onCreditChange: Function1<*, *>,
    ) {
        variant = 1
        this.state = state
        onToggleOrTypeChange = onTypeChange
        bannerActionOrFocus = focusManager
        firstItemStateOrBalance = balanceState
        thirdClickOrBalanceChange = onBalanceChange
        fourthClickOrFooter = footerState
        secondItemStateOrName = nameState
        fifthClickOrNameChange = onNameChange
        lastClickOrIconDialog = iconDialogState
        contextOrCurrencyDialog = currencyDialogState
        uiHelperOrBalanceDialog = balanceDialogState
        pressFeedbackOrCreditState = creditState
        pressTargetOrCreditChange = onCreditChange
    }

    /**
     * `p1` is the inner padding, `p2` is the `composer` and `p3` holds the change flags. Both
     * branches share the same flag check and node setup, then diverge in content.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Every cached handler slot is compared by identity against this marker. A match means
        // nothing has been stored yet, so a fresh handler must be built.
        val empty = b0.k.a
        when (variant) {
            0 -> {
                val innerPadding = p1 as u0_2
                val composer = p2 as b0.o_2
                val changed = (p3 as Number).toInt()
                // When bits 1 and 2 of `changed` are both clear, the code asks
                // `composer.f(innerPadding)` and sets bit 4 if true or bit 2 if false. Example:
                // `changed` = 16 with `f` false gives `dirty` = 18, while `changed` = 0 with `f`
                // true gives `dirty` = 4.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(innerPadding)) 4 else 2) else changed
                // Only `dirty` & 0x13 == 18 (bits 16 and 2 set, bit 1 clear) together with
                // `composer.x()` takes the `K()` path and emits nothing. `dirty` = 18 qualifies,
                // while 4 or 2 falls through and builds the content.
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    val modifier = n0.n_2.a
                    // The base modifier first goes through `Y2.a_2.P` with `Y2.a_2.K(composer)`,
                    // and only then is the inner padding applied. The form branch applies the
                    // padding before that call instead.
                    val columnModifier = androidx.compose.foundation.layout.a_2.j(
                        Y2.a_2.P(modifier, Y2.a_2.K(composer)),
                        innerPadding,
                    )
                    // Column node: measure policy, composition locals, key hash and modifier are applied by hand
                    val measurePolicy = C.B_2.a(C.m_2.c, n0.b_2.w, composer, 0)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = n0.a_2.d(composer, columnModifier)
                    val factory = M0.j.b
                    composer.U()
                    // `O` chooses between building a new node from `factory` and calling `d0()`.
                    // The four `b0.d_2.W` calls below run either way.
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    b0.d_2.W(M0.j.f, composer, measurePolicy)
                    b0.d_2.W(M0.j.e, composer, localMap)
                    val setKeyHash = M0.j.g
                    // The key hash is written only when `O` is set or the slot read by `G()`
                    // differs from `keyHash`, so an unchanged hash causes no write.
                    if (composer.O || composer.G() != keyHash) {
                        o2.u_2.s(keyHash, composer, keyHash, setKeyHash)
                    }
                    b0.d_2.W(M0.j.d, composer, materialized)

                    // Every `Q(...)` in this column is closed by a matching `p(false)` before the
                    // next item starts. The subscription group nests two further pairs inside its
                    // own.
                    composer.Q(518043622)
                    val menuState = state as MenuState
                    // The banner and the element after it appear only while `bannerHidden` is
                    // false. The 4f value is passed both into the banner's modifier and into the
                    // `C.f_2.b` call that follows it.
                    if (!menuState.bannerHidden) {
                        val bannerPadding = 4f
                        val bannerModifier = androidx.compose.foundation.layout.a_2.l(modifier, 12f, bannerPadding)
                        L6.B_2.j(6, bannerActionOrFocus as () -> Unit, composer, bannerModifier)
                        C.f_2.b(composer, androidx.compose.foundation.layout.c_2.o(modifier, bannerPadding))
                    }
                    composer.p(false)
                    // The toggle's checked value comes straight from `menuState.toggleChecked`,
                    // and changes are reported through `onToggleOrTypeChange` cast to a
                    // one-argument function.
                    K2.K_2.t(
                        null, MenuComposables.toggleHeadline, null, MenuComposables.toggleLeading, false,
                        menuState.toggleChecked, onToggleOrTypeChange as (Any?) -> Unit, composer, 3120, 21,
                    )

                    composer.Q(518073350)
                    // This slot is only ever filled on the empty check, with no changed test. The
                    // `StateAction` therefore keeps the `firstItemStateOrBalance` seen the first
                    // time and is never rebuilt.
                    var firstClick = composer.G()
                    if (firstClick === empty) {
                        firstClick = StateAction(firstItemStateOrBalance, 3)
                        composer.a0(firstClick)
                    }
                    composer.p(false)
                    // Every menu item turns its action into a clickable modifier with the same
                    // `d(modifier, false, null, null, action, 7)` call. Only the action differs
                    // from item to item.
                    val firstModifier = androidx.compose.foundation.a_2.d(modifier, false, null, null, firstClick as () -> Unit, 7)
                    // The supporting content is built lazily through `j0.b_2.c` from
                    // `MenuSupportingText(menuState, 0)`. The second item does the same with index
                    // 1.
                    I2_2.a(
                        MenuComposables.firstHeadline, firstModifier, null,
                        j0.b_2.c(281387883, MenuSupportingText(menuState, 0), composer), MenuComposables.firstLeading,
                        null, null, 0f, 0f, composer, 27654, 484,
                    )

                    composer.Q(518095549)
                    // Like the first item, this slot is filled once, here with `StateAction` tag 4
                    // around `secondItemStateOrName`.
                    var secondClick = composer.G()
                    if (secondClick === empty) {
                        secondClick = StateAction(secondItemStateOrName, 4)
                        composer.a0(secondClick)
                    }
                    composer.p(false)
                    val secondModifier = androidx.compose.foundation.a_2.d(modifier, false, null, null, secondClick as () -> Unit, 7)
                    I2_2.a(
                        MenuComposables.secondHeadline, secondModifier, null,
                        j0.b_2.c(1874909652, MenuSupportingText(menuState, 1), composer), MenuComposables.secondLeading,
                        null, null, 0f, 0f, composer, 27654, 484,
                    )

                    composer.Q(518115732)
                    val onThirdClick = thirdClickOrBalanceChange as () -> Unit
                    val thirdChanged = composer.f(onThirdClick)
                    var thirdClick = composer.G()
                    // The `InvokeAction` is rebuilt whenever `composer.f` reports the callback as
                    // changed, so a new callback passed by the caller replaces the cached wrapper.
                    if (thirdChanged || thirdClick === empty) {
                        thirdClick = InvokeAction(onThirdClick, 4)
                        composer.a0(thirdClick)
                    }
                    composer.p(false)
                    val thirdModifier = androidx.compose.foundation.a_2.d(modifier, false, null, null, thirdClick as () -> Unit, 7)
                    // Passes no supporting content, and its integer arguments 24582/492 differ
                    // from the 27654/484 used by the items that pass one.
                    I2_2.a(
                        MenuComposables.thirdHeadline, thirdModifier, null, null, MenuComposables.thirdLeading,
                        null, null, 0f, 0f, composer, 24582, 492,
                    )

                    composer.Q(518133101)
                    val onFourthClick = fourthClickOrFooter as () -> Unit
                    val fourthChanged = composer.f(onFourthClick)
                    var fourthClick = composer.G()
                    if (fourthChanged || fourthClick === empty) {
                        fourthClick = InvokeAction(onFourthClick, 5)
                        composer.a0(fourthClick)
                    }
                    composer.p(false)
                    val fourthModifier = androidx.compose.foundation.a_2.d(modifier, false, null, null, fourthClick as () -> Unit, 7)
                    I2_2.a(
                        MenuComposables.fourthHeadline, fourthModifier, null, null, MenuComposables.fourthLeading,
                        null, null, 0f, 0f, composer, 24582, 492,
                    )

                    composer.Q(518150103)
                    val onFifthClick = fifthClickOrNameChange as () -> Unit
                    val fifthChanged = composer.f(onFifthClick)
                    var fifthClick = composer.G()
                    if (fifthChanged || fifthClick === empty) {
                        fifthClick = InvokeAction(onFifthClick, 6)
                        composer.a0(fifthClick)
                    }
                    composer.p(false)
                    val fifthModifier = androidx.compose.foundation.a_2.d(modifier, false, null, null, fifthClick as () -> Unit, 7)
                    I2_2.a(
                        MenuComposables.fifthHeadline, fifthModifier, null, null, MenuComposables.fifthLeading,
                        null, null, 0f, 0f, composer, 24582, 492,
                    )
                    // `W2_2.f` is called with 4f vertical padding and separates the five fixed
                    // items from the subscription and press items below.
                    W2_2.f(androidx.compose.foundation.layout.a_2.m(modifier, 0f, 4f, 1), 0f, 0L, composer, 6, 6)

                    // The subscription item is shown only while a subscription purchase exists
                    composer.Q(518169831)
                    val purchases = menuState.purchases
                    // `context` and `uiHelper` are cast once here and reused by both the
                    // subscription item and the press item.
                    val context = contextOrCurrencyDialog as Context
                    val uiHelper = uiHelperOrBalanceDialog as d0_2
                    // The `any` guard ensures that the `firstOrNull` below finds a match. Without
                    // the guard, a null result would reach the non-null cast to `Subscription` and
                    // throw.
                    if (purchases.any { it.type is PremiumPurchase.Type.Subscription }) {
                        composer.Q(518172566)
                        // The matching subscription is looked up again only when `composer.f`
                        // reports `purchases` as changed. Otherwise the cached subscription is
                        // reused.
                        val purchasesChanged = composer.f(purchases)
                        var subscription = composer.G()
                        if (purchasesChanged || subscription === empty) {
                            subscription = purchases.firstOrNull { it.type is PremiumPurchase.Type.Subscription }
                                ?.type as PremiumPurchase.Type.Subscription
                            composer.a0(subscription)
                        }
                        val activeSubscription = subscription as PremiumPurchase.Type.Subscription
                        composer.p(false)

                        composer.Q(518183419)
                        // The manage action is rebuilt if the context, the `uiHelper` or the
                        // chosen subscription changes, so it always captures the current
                        // subscription.
                        val manageChanged = composer.h(context) or composer.h(uiHelper) or composer.f(activeSubscription)
                        var manageClick = composer.G()
                        if (manageChanged || manageClick === empty) {
                            manageClick = ManageSubscriptionAction(context, uiHelper, activeSubscription, 0)
                            composer.a0(manageClick)
                        }
                        composer.p(false)
                        val manageModifier = androidx.compose.foundation.a_2.d(modifier, false, null, null, manageClick as () -> Unit, 7)
                        // The headline is built from `SubscriptionLabel(activeSubscription, 1)`,
                        // while the supporting text and leading content are fixed
                        // `MenuComposables` entries.
                        I2_2.a(
                            j0.b_2.c(-771638660, SubscriptionLabel(activeSubscription, 1), composer), manageModifier, null,
                            MenuComposables.premiumSupporting, MenuComposables.premiumLeading,
                            null, null, 0f, 0f, composer, 27654, 484,
                        )
                    }
                    composer.p(false)

                    composer.Q(518228410)
                    val pressFeedback = pressFeedbackOrCreditState as C0.a_2
                    val feedbackChanged = composer.h(pressFeedback)
                    val pressTarget = pressTargetOrCreditChange as n0_2
                    // The long-click handler depends on both `pressFeedback` and `pressTarget`, so
                    // a change in either one rebuilds it.
                    val longClickChanged = feedbackChanged or composer.h(pressTarget)
                    var longClick = composer.G()
                    if (longClickChanged || longClick === empty) {
                        longClick = LongClickAction(0, pressFeedback, pressTarget)
                        composer.a0(longClick)
                    }
                    composer.p(false)

                    composer.Q(518225697)
                    val clickChanged = composer.h(context) or composer.h(uiHelper)
                    var click = composer.G()
                    // `ContextClickAction` captures `context` and `uiHelper` and is rebuilt when
                    // either one changes.
                    if (clickChanged || click === empty) {
                        click = ContextClickAction(context, uiHelper, 0)
                        composer.a0(click)
                    }
                    composer.p(false)
                    // Unlike the other items, this modifier takes two actions, `longClick` and
                    // then `click`, so one list item carries both handlers.
                    val pressModifier = androidx.compose.foundation.a_2.f(modifier, false, longClick as () -> Unit, click as () -> Unit, 47)
                    I2_2.a(
                        MenuComposables.pressHeadline, pressModifier, null, MenuComposables.pressSupporting,
                        MenuComposables.pressLeading, null, null, 0f, 0f, composer, 27654, 484,
                    )

                    composer.Q(518255436)
                    val onLastClick = lastClickOrIconDialog as () -> Unit
                    val lastChanged = composer.f(onLastClick)
                    var lastClick = composer.G()
                    // The last item follows the same rebuild-on-change pattern as the third to
                    // fifth items, using `InvokeAction` tag 7.
                    if (lastChanged || lastClick === empty) {
                        lastClick = InvokeAction(onLastClick, 7)
                        composer.a0(lastClick)
                    }
                    composer.p(false)
                    val lastModifier = androidx.compose.foundation.a_2.d(modifier, false, null, null, lastClick as () -> Unit, 7)
                    I2_2.a(
                        MenuComposables.lastHeadline, lastModifier, null, null, MenuComposables.lastLeading,
                        null, null, 0f, 0f, composer, 24582, 492,
                    )
                    // Matches the `U()` call that opened the column. In the form branch the same
                    // pairing closes the row and then the column.
                    composer.p(true)
                }
            }
            else -> {
                val innerPadding = p1 as u0_2
                val composer = p2 as b0.o_2
                val changed = (p3 as Number).toInt()
                // Uses the same flag check as the menu branch: `dirty` = 18 with `composer.x()`
                // true skips the whole form.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(innerPadding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18 && composer.x()) {
                    composer.K()
                } else {
                    val modifier = n0.n_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.j(modifier, innerPadding)
                    val insetsLocal = Q0_2.a
                    // The padded modifier is wrapped with `O0(innerPadding, 0)` and `C.f_2.i`
                    // before `Y2.a_2.P` is applied.
                    val columnModifier = Y2.a_2.P(
                        C.f_2.i(n0.a_2.b(paddedModifier, O0(innerPadding, 0))),
                        Y2.a_2.K(composer),
                    )
                    // Column node: measure policy, composition locals, key hash and modifier are applied by hand
                    val measurePolicy = C.B_2.a(C.m_2.c, n0.b_2.w, composer, 0)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = n0.a_2.d(composer, columnModifier)
                    val factory = M0.j.b
                    composer.U()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    val setMeasurePolicy = M0.j.f
                    b0.d_2.W(setMeasurePolicy, composer, measurePolicy)
                    val setLocalMap = M0.j.e
                    b0.d_2.W(setLocalMap, composer, localMap)
                    val setKeyHash = M0.j.g
                    if (composer.O || composer.G() != keyHash) {
                        o2.u_2.s(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = M0.j.d
                    b0.d_2.W(setModifier, composer, materialized)

                    // The 12f value is shared by the type selector, the row spacing, the icon,
                    // currency, balance, hint and footer paddings. The 8f value is the top gap for
                    // the type selector and the element after the row.
                    val horizontalPadding = 12f
                    val topPadding = 8f
                    // The type selector fills the width (1f), takes 12f on the sides and 8f on top
                    // only; the final 13 comes with the 0f left, bottom and right values.
                    val typeModifier = androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.layout.c_2.e(modifier, 1f), horizontalPadding, 0f, 2,
                        ),
                        0f, topPadding, 0f, 0f, 13,
                    )
                    val formState = state as AccountEditState
                    val account = formState.account
                    val type = account.type
                    composer.Q(1842639274)
                    val onTypeChange = onToggleOrTypeChange
                    val typeChanged = composer.f(onTypeChange)
                    val focusManager = bannerActionOrFocus as s0.g_2
                    val typeSelectChanged = typeChanged or composer.h(focusManager)
                    var onTypeSelect = composer.G()
                    // The type handler captures both the change callback and the focus object, so
                    // a change in either one gives a new `TypeSelectAction`.
                    if (typeSelectChanged || onTypeSelect === empty) {
                        onTypeSelect = TypeSelectAction(1, onTypeChange as (Any?) -> Unit, focusManager)
                        composer.a0(onTypeSelect)
                    }
                    composer.p(false)
                    AccountFields.typeSelector(typeModifier, type, onTypeSelect as (Any?) -> Unit, composer, 6)

                    // Row with the name field and the icon button
                    val rowModifier = androidx.compose.foundation.layout.a_2.k(modifier, horizontalPadding)
                    val verticalAlignment = n0.b_2.t
                    // The row spaces its children by 12f and aligns them with `n0.b_2.t`. It then
                    // goes through the same node steps as the column, reusing the column's
                    // `factory` and setters.
                    val rowPolicy = B0_2.b(C.m_2.g(horizontalPadding), verticalAlignment, composer, 54)
                    val rowKeyHash = composer.P
                    val rowLocalMap = composer.m()
                    val rowMaterialized = n0.a_2.d(composer, rowModifier)
                    composer.U()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.d0()
                    }
                    b0.d_2.W(setMeasurePolicy, composer, rowPolicy)
                    b0.d_2.W(setLocalMap, composer, rowLocalMap)
                    if (composer.O || composer.G() != rowKeyHash) {
                        o2.u_2.s(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    b0.d_2.W(setModifier, composer, rowMaterialized)

                    val nameModifier = F0_2.a.a(modifier, 1f, true)
                    // The field shows the current text held in the name state. `nameEmpty` is true
                    // only for `AccountError.EMPTY_NAME`, so any other error leaves the field
                    // unflagged.
                    val nameValue = secondItemStateOrName.value as b1.A_2
                    val error = formState.error
                    val nameEmpty = error == AccountError.EMPTY_NAME
                    composer.Q(-1937887862)
                    val nameStateChanged = composer.f(secondItemStateOrName)
                    val onNameChange = fifthClickOrNameChange as (Any?) -> Unit
                    val nameChanged = nameStateChanged or composer.f(onNameChange)
                    var onNameInput = composer.G()
                    if (nameChanged || onNameInput === empty) {
                        // `TextChangeAction` captures both the callback and the name state, which
                        // is why changes to either one are checked before reuse.
                        onNameInput = TextChangeAction(onNameChange, secondItemStateOrName, 1)
                        composer.a0(onNameInput)
                    }
                    // The flag returned by `A0.H_2.q` alone decides whether the `FocusAction` with
                    // tag 2 is rebuilt.
                    val nameFocusChanged = A0.H_2.q(composer, false, -1937882828, focusManager)
                    var onNameDone = composer.G()
                    if (nameFocusChanged || onNameDone === empty) {
                        onNameDone = FocusAction(focusManager, 2)
                        composer.a0(onNameDone)
                    }
                    composer.p(false)
                    AccountFields.nameField(
                        nameModifier, nameValue, onNameInput as (Any?) -> Unit, onNameDone as () -> Unit, nameEmpty, composer, 0,
                    )

                    val iconModifier = androidx.compose.foundation.layout.a_2.i(
                        androidx.compose.foundation.layout.c_2.o(modifier, 48f), 0f, horizontalPadding, 1,
                    )
                    val icon = account.icon
                    composer.Q(-1937872147)
                    val iconFocusChanged = composer.h(focusManager)
                    var onIconClick = composer.G()
                    if (iconFocusChanged || onIconClick === empty) {
                        // Only a focus object change rebuilds this handler. The icon dialog state
                        // taken from `lastClickOrIconDialog` is captured the first time and kept
                        // afterwards.
                        onIconClick = FocusStateAction(focusManager, lastClickOrIconDialog as b0.X_2, 7)
                        composer.a0(onIconClick)
                    }
                    composer.p(false)
                    AccountFields.iconButton(iconModifier, icon, onIconClick as () -> Unit, composer, 6)
                    // Closes the row, so the following `W2_2.f` and the fields below sit in the
                    // column again.
                    composer.p(true)
                    W2_2.f(
                        androidx.compose.foundation.layout.a_2.o(modifier, 0f, topPadding, 0f, 0f, 13), 0f, 0L, composer, 6, 6,
                    )

                    // The currency can change only while the account is unused and editable
                    val currencyModifier = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.layout.c_2.e(modifier, 1f), horizontalPadding,
                    )
                    val usageCount = formState.usageCount
                    val readOnly = account.readOnly
                    // Example: `usageCount` 0 with `readOnly` false enables the field.
                    // `usageCount` 3 disables it, and so does `readOnly` true even when
                    // `usageCount` is 0.
                    val currencyEnabled = usageCount == 0 && !readOnly
                    val currency = account.currency
                    // The field shows `CurrencyText.format(currency)`, while the label comes from
                    // `AccountFieldContent(formState, 1)`.
                    val currencyText = CurrencyText.format(currency)
                    val currencyLabel = j0.b_2.c(1378633465, AccountFieldContent(formState, 1), composer)
                    val currencyTrailing = AccountComposables.currencyTrailing
                    composer.Q(1842712480)
                    var onCurrencyClick = composer.G()
                    // The dialog action is built once and never rebuilt, holding the currency
                    // dialog state stored in `contextOrCurrencyDialog`.
                    if (onCurrencyClick === empty) {
                        onCurrencyClick = ShowDialogAction(contextOrCurrencyDialog as b0.X_2, 4)
                        composer.a0(onCurrencyClick)
                    }
                    composer.p(false)
                    Z5.a_2.e(
                        currencyModifier, currencyText, currencyEnabled, null, currencyLabel, currencyTrailing, false,
                        onCurrencyClick as () -> Unit, composer, 12804102, 72,
                    )

                    val balanceModifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.c_2.e(modifier, 1f), horizontalPadding, 0f, 2,
                    )
                    val balanceValue = firstItemStateOrBalance.value as b1.A_2
                    // `balanceEditable` depends only on `balanceReadOnly`, and `editable` depends
                    // only on the account's `readOnly`. Both are passed so the field can tell the
                    // two apart.
                    val balanceEditable = !account.balanceReadOnly
                    val editable = !readOnly
                    val invalidBalance = error == AccountError.INVALID_BALANCE
                    composer.Q(1842731173)
                    val balanceStateChanged = composer.f(firstItemStateOrBalance)
                    val onBalanceChange = thirdClickOrBalanceChange as (Any?) -> Unit
                    val balanceChanged = balanceStateChanged or composer.f(onBalanceChange)
                    var onBalanceInput = composer.G()
                    if (balanceChanged || onBalanceInput === empty) {
                        onBalanceInput = TextChangeAction(onBalanceChange, firstItemStateOrBalance, 2)
                        composer.a0(onBalanceInput)
                    }
                    // `A0.H_2.h` supplies the slot checked for the balance dialog action, which,
                    // like the currency action, is filled only when empty.
                    var onBalanceDialog = A0.H_2.h(1842736010, composer, false)
                    if (onBalanceDialog === empty) {
                        onBalanceDialog = ShowDialogAction(uiHelperOrBalanceDialog as b0.X_2, 5)
                        composer.a0(onBalanceDialog)
                    }
                    val balanceFocusChanged = A0.H_2.q(composer, false, 1842739893, focusManager)
                    var onBalanceDone = composer.G()
                    if (balanceFocusChanged || onBalanceDone === empty) {
                        onBalanceDone = FocusAction(focusManager, 3)
                        composer.a0(onBalanceDone)
                    }
                    composer.p(false)
                    // The balance field gets the currency's symbol, its three flags and three
                    // handlers: text input, dialog opening and done.
                    AccountFields.balanceField(
                        balanceModifier, balanceValue, currency.symbol, balanceEditable, editable, invalidBalance,
                        onBalanceInput as (Any?) -> Unit, onBalanceDialog as () -> Unit, onBalanceDone as () -> Unit,
                        composer, 12582918,
                    )

                    // Extra fields appear only for credit accounts
                    val creditType = AccountType.CREDIT
                    // The credit section is shown through `androidx.compose.animation.a_2.d` only
                    // while the account type equals `AccountType.CREDIT`. It receives the form
                    // state, the credit state, the credit change callback and the focus object.
                    androidx.compose.animation.a_2.d(
                        account.type == creditType, null, null, null, null,
                        j0.b_2.c(
                            1248584191,
                            CreditSection(
                                formState,
                                pressFeedbackOrCreditState as b0.X_2,
                                pressTargetOrCreditChange as (Any?) -> Unit,
                                focusManager,
                                1,
                            ),
                            composer,
                        ),
                        composer, 1572870, 30,
                    )
                    // Uses the same two-value padding call as the menu banner, here 12f on the
                    // sides and 16f vertically, and shows `formState.hint`.
                    AccountFields.hintText(
                        androidx.compose.foundation.layout.a_2.l(
                            androidx.compose.foundation.layout.c_2.e(modifier, 1f), horizontalPadding, 16f,
                        ),
                        formState.hint, composer, 6,
                    )
                    W2_2.f(null, 0f, 0L, composer, 0, 7)
                    // The footer receives the footer object stored in `fourthClickOrFooter`.
                    AccountFields.footer(
                        androidx.compose.foundation.layout.a_2.k(
                            androidx.compose.foundation.layout.c_2.e(modifier, 1f), horizontalPadding,
                        ),
                        fourthClickOrFooter as M.g_2, composer, 6,
                    )
                    composer.p(true)
                }
            }
        }
        // Returns `Unit` on every path, including the one where `K()` skips the content.
        return Unit
    }
}
