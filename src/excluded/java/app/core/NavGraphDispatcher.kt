/*
 * Implements a one-argument function object whose behaviour is fixed at construction by an integer
 * case index, with two captured values stored next to it. Case 1 builds most of the navigation
 * graph. For each route it wraps callbacks bound to the captured NavController in a screen-content
 * object, turns that into a composable lambda, creates a Compose or sheet destination, sets its
 * transitions and adds it to the builder, with the settings pages in a nested graph. The other
 * cases are short handlers: filter updates, account lookups, a billing-flow launch, date
 * predicates, callback chaining and lazy-list population. Each branch casts the argument and
 * captures to its own types, so every index must be paired with matching captures or the cast
 * throws ClassCastException.
 */
package app.core

import account.AccountRoute
import account.BackOnlyContent
import account.navigateToAccount
import accountdata.AccountId
import accountdata.AccountItem
import accountdata.AccountList
import accountlist.AccountListRoute
import accounts.AccountsRoute
import accounts.navigateToAccounts
import app.budget.ui.AnalysisViewModel
import analytics.AnalyticsContent
import analytics.AnalyticsRoute
import analytics.navigateToAnalytics
import appstate.AppState
import billing.BillingRoute
import billing.BillingUiState
import billing.BillingViewModel
import billing.PlanChoice
import billing.navigateToBilling
import app.budget2.BudgetRoute
import budget.navigateToBudget
import app.budget3.BudgetDetailsRoute
import budgetdetails.FiveCallbackContent
import budgetdetails.navigateToBudgetDetails
import app.budget.Budget
import budgets.BudgetsRoute
import budgets.navigateToBudgets
import categories.CategoriesRoute
import categories.CategoriesViewModel
import categories.CategorySelectionTask
import categories.navigateToCategories
import app.category.CategoryType
import contextutil.findActivity
import datasettings.DataSettingsRoute
import dialogs.FilterDialogState
import dismissible.addDismissibleDestination
import displaysettings.DisplaySettingsRoute
import editcategories.EditCategoriesRoute
import editcategories.navigateToEditCategories
import edithomecards.EditHomeCardsRoute
import edithomecards.navigateToEditHomeCards
import effects.DisposeResult
import entry.addEntryDestinations
import app.transactions.filter.TransactionsFilter
import help.HelpRoute
import home.HomeContent
import home.HomeRoute
import home.HomeUiState
import keys.ItemKeySelector
import app.ui.lazylist.LazyItemContent
import app.budget3.ComposeScreenLambda
import app.di.ItemTypeLambda
import login.LoginRoute
import login.ThreeCallbackContent
import menu.MenuRoute
import plans.BillingPeriod
import plans.OneTimePlan
import plans.SubscriptionPlan
import premiumsettings.PremiumSettingsRoute
import profile.ProfileRoute
import purchases.PurchasePlan
import quickactions.QuickActionsRoute
import app.recurring3.RecurringTransactionRoute
import recurringtransaction.navigateToRecurringTransaction
import recurringtransactions.RecurringTransactionsRoute
import recurringtransactions.navigateToRecurringTransactions
import register.RegisterRoute
import register.navigateToRegister
import settings.BackActionContent
import settings.SettingsGraphRoute
import settings.SettingsRoute
import settings.navigateToSettingsGraph
import settingspages.GeneralSettingsRoute
import settingspages.SettingsPageContent
import sheetnav.SheetDestinationBuilder
import sheetnav.SheetNavigator
import sheets.SixCallbackContent
import sheets.ThreeCallbackSheetContent
import timeutil.toLocalDate
import transactiondata.Transaction
import transactiondata.TransactionType
import transactions.FourCallbackContent
import app.calendar2.TransactionsRoute
import transactions.navigateToTransactions
import transitions.NavTransitions

import android.content.Context
import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import androidx.navigation.navDeepLink
import com.android.billingclient.api.BillingFlowParams
import java.time.LocalDate
import java.time.ZoneId
import kotlin.reflect.KType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Runs one of several callbacks, chosen by [caseIndex], on the two captured values. */
class NavGraphDispatcher : (Any?) -> Any? {
    /**
     * Picks the branch of invoke. Indices 0 to 18 have their own branches, and any other value,
     * including a negative one, falls to the else branch.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Both captures are untyped and only gain meaning inside a branch. In case 0, for example,
     * firstCapture is the NavController and secondCapture is a () -> Unit, while in case 8 they
     * are a Context and a BillingViewModel.
     */
    @JvmField
    val secondCapture: Any?

    @JvmField
    val firstCapture: Any?

    constructor(
        caseIndex: Int,
        secondCapture: Any?,
        firstCapture: Any?,
    ) {
        // In this overload the second capture comes before the first, so a caller must pass the
        // values in that order for the branch casts to succeed.
        this.caseIndex = caseIndex
        this.secondCapture = secondCapture
        this.firstCapture = firstCapture
    }

    /** Takes the captured values in the opposite order to the three-argument constructor. */
    constructor(
        caseIndex: Int,
        firstCapture: Any?,
        secondCapture: Any?,
        flag: Boolean,
    ) {
        // Both constructors fill the same three fields, so invoke works the same whichever
        // overload built the object.
        this.caseIndex = caseIndex
        this.firstCapture = firstCapture
        this.secondCapture = secondCapture
    }

    /**
     * The return type varies by case. The side-effect branches return Unit, cases 9 and 14 return
     * a Boolean, case 11 returns a String, and cases 2 and 3 return the objects they construct or
     * read.
     */
    override fun invoke(argument: Any?): Any? = when (caseIndex) {
        // Case 0 registers only the entry destinations and the dismissible destination on the
        // builder passed as the argument. Case 1 repeats both registrations near its end.
        0 -> {
            val builder = argument as NavGraphBuilder
            val navController = firstCapture as NavController
            val entryAction = NavControllerAction(navController, 0)
            val entryCallback = NavControllerCallback(navController, 0)
            // secondCapture becomes the first callback given to addEntryDestinations, and the two
            // wrappers both receive the same controller with tag 0.
            builder.addEntryDestinations(secondCapture as () -> Unit, entryAction, entryCallback)
            // A bound reference is passed, so a dismissal pops whatever is on top of this
            // controller's back stack at the moment it runs, not when the graph was built.
            builder.addDismissibleDestination(navController::popBackStack)
            Unit
        }
        // Case 1 takes the NavGraphBuilder as argument, the NavController as firstCapture and the
        // AppState as secondCapture. AppState is first cast at the billing destination, so a wrong
        // secondCapture fails only after the earlier destinations have already been added.
        1 -> {
            val builder = argument as NavGraphBuilder
            val navController = firstCapture as NavController
            // The controller is bound into function references here and handed to the screen
            // content, so the screen calls the controller that built the graph.
            val accountNavigateUp: () -> Unit = navController::navigateUp
            val accountScreen = BackOnlyContent(0, accountNavigateUp)
            // composableLambdaInstance wraps the content object as a tracked composable lambda.
            // The integer is its key argument, and each destination below uses its own key.
            val accountContent = composableLambdaInstance(-1948420546, true, accountScreen)
            // An empty type map registers no custom NavType for route properties. It is used only
            // for the nested settings graph, and each destination builder gets its own emptyMap().
            val emptyTypeMap: Map<KType, NavType<*>> = emptyMap()
            // These transitions are read once and shared. The modal routes (account, billing,
            // budget, budget details, help, recurring transaction) pair modalEnter with fadeExit
            // and modalPopExit.
            val modalEnter = NavTransitions.modalEnter
            val fadeExit = NavTransitions.fadeExit
            val modalPopExit = NavTransitions.modalPopExit
            val provider = builder.provider
            // The navigator is looked up from the builder's provider by class, so the destination
            // is handled by the ComposeNavigator already registered there.
            val accountDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                AccountRoute::class,
                emptyMap(),
                accountContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            // Transitions are set on the destination builder before it is passed to
            // builder.destination(), which builds the destination from these fields.
            accountDestination.enterTransition = modalEnter
            accountDestination.exitTransition = fadeExit
            // popEnterTransition reuses modalEnter, so returning to the account screen from a
            // screen above it animates the same way as opening it.
            accountDestination.popEnterTransition = modalEnter
            accountDestination.popExitTransition = modalPopExit
            // Destinations are added in this order, but the graph's start destination is set where
            // this builder was created, not by this ordering.
            builder.destination(accountDestination)

            val menuPopBackStack: () -> Unit = navController::popBackStack
            // Besides popping the stack and three direct navigation references, the menu sheet
            // gets two NavControllerCallback wrappers with tags 13 and 3.
            val menuFirstAction = NavControllerCallback(navController, 13)
            val menuToCategories: () -> Unit = navController::navigateToCategories
            val menuToAnalytics: () -> Unit = navController::navigateToAnalytics
            val menuToTransactions: () -> Unit = navController::navigateToTransactions
            val menuLastAction = NavControllerCallback(navController, 3)
            val menuScreen = SixCallbackContent(
                menuPopBackStack,
                menuFirstAction,
                menuToCategories,
                menuToAnalytics,
                menuToTransactions,
                menuLastAction,
                3,
            )
            val menuContent = composableLambdaInstance(-229768048, true, menuScreen)
            // The menu is built for SheetNavigator rather than ComposeNavigator, so it is shown by
            // the sheet navigator, and no enter or exit transitions are assigned to it.
            val menuDestination = SheetDestinationBuilder(
                provider.getNavigator(SheetNavigator::class.java),
                MenuRoute::class,
                menuContent,
            )
            // The two sheet destinations in this case, the menu and quick actions, both set
            // presentation to 1.
            menuDestination.presentation = 1
            builder.destination(menuDestination)

            val accountsNavigateUp: () -> Unit = navController::navigateUp
            val accountsFirstAction = NavControllerCallback(navController, 9)
            // The accounts screen mixes two wrapper classes: a NavControllerCallback with tag 9
            // and a NavControllerAction with tag 2.
            val accountsSecondAction = NavControllerAction(navController, 2)
            val accountsToBilling: () -> Unit = navController::navigateToBilling
            val accountsScreen = FourCallbackContent(
                accountsNavigateUp,
                accountsFirstAction,
                accountsSecondAction,
                accountsToBilling,
                1,
            )
            val accountsContent = composableLambdaInstance(-37495630, true, accountsScreen)
            // The push transitions are read here and reused by every push-style screen below,
            // including all four settings pages.
            val pushEnter = NavTransitions.pushEnter
            val pushPopEnter = NavTransitions.pushPopEnter
            val pushExit = NavTransitions.pushExit
            val pushPopExit = NavTransitions.pushPopExit
            val accountsDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                AccountsRoute::class,
                emptyMap(),
                accountsContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            accountsDestination.enterTransition = pushEnter
            accountsDestination.exitTransition = pushExit
            accountsDestination.popEnterTransition = pushPopEnter
            accountsDestination.popExitTransition = pushPopExit
            // Accounts, edit categories, profile, login, register, budgets, recurring transactions
            // and the settings pages all use the same four push transitions.
            builder.destination(accountsDestination)

            val editCategoriesNavigateUp: () -> Unit = navController::navigateUp
            val editCategoriesFirstAction = NavControllerCallback(navController, 10)
            // The edit-categories screen gets two NavControllerCallback wrappers, with tags 10 and
            // 11, besides navigating up.
            val editCategoriesSecondAction = NavControllerCallback(navController, 11)
            val editCategoriesScreen = ThreeCallbackContent(
                editCategoriesNavigateUp,
                editCategoriesFirstAction,
                editCategoriesSecondAction,
                2,
            )
            val editCategoriesContent = composableLambdaInstance(351423655, true, editCategoriesScreen)
            val editCategoriesDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                EditCategoriesRoute::class,
                emptyMap(),
                editCategoriesContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            editCategoriesDestination.enterTransition = pushEnter
            editCategoriesDestination.exitTransition = pushExit
            editCategoriesDestination.popEnterTransition = pushPopEnter
            editCategoriesDestination.popExitTransition = pushPopExit
            builder.destination(editCategoriesDestination)

            // Analytics uses a ready-made content lambda from AnalyticsContent instead of a
            // wrapped content object, so this graph passes it no callbacks.
            val analyticsContent = AnalyticsContent.content
            // The top-level screens (analytics, categories, home, account list, transactions) pair
            // fadeEnter with fadeExit, so moving between them cross-fades both ways.
            val fadeEnter = NavTransitions.fadeEnter
            val analyticsDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                AnalyticsRoute::class,
                emptyMap(),
                analyticsContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            analyticsDestination.enterTransition = fadeEnter
            analyticsDestination.exitTransition = fadeExit
            analyticsDestination.popEnterTransition = fadeEnter
            analyticsDestination.popExitTransition = fadeExit
            builder.destination(analyticsDestination)

            val billingNavigateUp: () -> Unit = navController::navigateUp
            // This is where case 1 first reads secondCapture. The same AppState is reused later
            // for the account list.
            val appState = secondCapture as AppState
            // AppStateCallback gets both the controller and the app state. Tag 1 is used here, and
            // tag 0 is used later for the account list.
            val billingAction = AppStateCallback(navController, appState, 1)
            val billingScreen = BackActionContent(4, billingNavigateUp, billingAction)
            val billingContent = composableLambdaInstance(-83460, true, billingScreen)
            val billingDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                BillingRoute::class,
                emptyMap(),
                billingContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            billingDestination.enterTransition = modalEnter
            billingDestination.exitTransition = fadeExit
            billingDestination.popEnterTransition = modalEnter
            billingDestination.popExitTransition = modalPopExit
            // Billing is pushed as a modal, so it enters over the current screen and leaves with
            // modalPopExit.
            builder.destination(billingDestination)

            val profileNavigateUp: () -> Unit = navController::navigateUp
            val profileAction = NavControllerAction(navController, 3)
            // BackActionContent takes an integer, a navigate-up callback and a second action.
            // Profile passes 3 and a NavControllerAction with tag 4's neighbour, tag 3.
            val profileScreen = BackActionContent(3, profileNavigateUp, profileAction)
            val profileContent = composableLambdaInstance(-2137379601, true, profileScreen)
            val profileDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                ProfileRoute::class,
                emptyMap(),
                profileContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            profileDestination.enterTransition = pushEnter
            profileDestination.exitTransition = pushExit
            profileDestination.popEnterTransition = pushPopEnter
            profileDestination.popExitTransition = pushPopExit
            builder.destination(profileDestination)

            val loginNavigateUp: () -> Unit = navController::navigateUp
            val loginAction = NavControllerAction(navController, 4)
            val loginToRegister: () -> Unit = navController::navigateToRegister
            // The login screen's third callback opens registration, while the register screen
            // below only navigates up.
            val loginScreen = ThreeCallbackContent(loginNavigateUp, loginAction, loginToRegister, 0)
            val loginContent = composableLambdaInstance(463053000, true, loginScreen)
            val loginDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                LoginRoute::class,
                emptyMap(),
                loginContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            loginDestination.enterTransition = pushEnter
            loginDestination.exitTransition = pushExit
            loginDestination.popEnterTransition = pushPopEnter
            loginDestination.popExitTransition = pushPopExit
            builder.destination(loginDestination)

            val registerNavigateUp: () -> Unit = navController::navigateUp
            // BackOnlyContent takes an integer and navigateUp alone. Account, register, budget,
            // help, edit home cards and recurring transaction use 0, 1, 2, 3, 5 and 6.
            val registerScreen = BackOnlyContent(1, registerNavigateUp)
            val registerContent = composableLambdaInstance(1397355666, true, registerScreen)
            val registerDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                RegisterRoute::class,
                emptyMap(),
                registerContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            registerDestination.enterTransition = pushEnter
            registerDestination.exitTransition = pushExit
            registerDestination.popEnterTransition = pushPopEnter
            registerDestination.popExitTransition = pushPopExit
            builder.destination(registerDestination)

            val budgetNavigateUp: () -> Unit = navController::navigateUp
            val budgetScreen = BackOnlyContent(2, budgetNavigateUp)
            val budgetContent = composableLambdaInstance(-220669550, true, budgetScreen)
            val budgetDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                BudgetRoute::class,
                emptyMap(),
                budgetContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            budgetDestination.enterTransition = modalEnter
            budgetDestination.exitTransition = fadeExit
            budgetDestination.popEnterTransition = modalEnter
            budgetDestination.popExitTransition = modalPopExit
            // Budget and budget details are both modal, so opening details from budgets or home
            // slides up rather than pushing.
            builder.destination(budgetDestination)

            val budgetDetailsNavigateUp: () -> Unit = navController::navigateUp
            val budgetDetailsToBilling: () -> Unit = navController::navigateToBilling
            val budgetDetailsFirstAction = NavControllerCallback(navController, 12)
            val budgetDetailsSecondAction = NavControllerCallback(navController, 14)
            val budgetDetailsThirdAction = NavControllerCallback(navController, 15)
            // FiveCallbackContent takes an integer first and then five callbacks whose order
            // differs between uses. Here the tag-14 action leads, while the categories screen puts
            // navigateToTransactions first.
            val budgetDetailsScreen = FiveCallbackContent(
                0,
                budgetDetailsSecondAction,
                budgetDetailsNavigateUp,
                budgetDetailsToBilling,
                budgetDetailsFirstAction,
                budgetDetailsThirdAction,
            )
            val budgetDetailsContent = composableLambdaInstance(2036885185, true, budgetDetailsScreen)
            val budgetDetailsDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                BudgetDetailsRoute::class,
                emptyMap(),
                budgetDetailsContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            budgetDetailsDestination.enterTransition = modalEnter
            budgetDetailsDestination.exitTransition = fadeExit
            budgetDetailsDestination.popEnterTransition = modalEnter
            budgetDetailsDestination.popExitTransition = modalPopExit
            builder.destination(budgetDetailsDestination)

            val budgetsNavigateUp: () -> Unit = navController::navigateUp
            val budgetsToBudget: () -> Unit = navController::navigateToBudget
            // Unlike most references here, navigateToBudgetDetails takes an Int, so the budgets
            // and home screens must supply an Int when opening details.
            val budgetsToBudgetDetails: (Int) -> Unit = navController::navigateToBudgetDetails
            val budgetsScreen = ThreeCallbackContent(budgetsNavigateUp, budgetsToBudgetDetails, budgetsToBudget, 1)
            val budgetsContent = composableLambdaInstance(1706051640, true, budgetsScreen)
            val budgetsDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                BudgetsRoute::class,
                emptyMap(),
                budgetsContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            budgetsDestination.enterTransition = pushEnter
            budgetsDestination.exitTransition = pushExit
            budgetsDestination.popEnterTransition = pushPopEnter
            budgetsDestination.popExitTransition = pushPopExit
            // Budgets uses push transitions even though budget details, which it opens, is modal.
            builder.destination(budgetsDestination)

            val categoriesToEditCategories: () -> Unit = navController::navigateToEditCategories
            // Categories receives tags 16 and 17 along with references for editing categories,
            // analytics and transactions.
            val categoriesFirstAction = NavControllerCallback(navController, 16)
            val categoriesToAnalytics: () -> Unit = navController::navigateToAnalytics
            val categoriesToTransactions: () -> Unit = navController::navigateToTransactions
            val categoriesSecondAction = NavControllerCallback(navController, 17)
            val categoriesScreen = FiveCallbackContent(
                1,
                categoriesToTransactions,
                categoriesToEditCategories,
                categoriesFirstAction,
                categoriesToAnalytics,
                categoriesSecondAction,
            )
            val categoriesContent = composableLambdaInstance(1360472383, true, categoriesScreen)
            val categoriesDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                CategoriesRoute::class,
                emptyMap(),
                categoriesContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            categoriesDestination.enterTransition = fadeEnter
            categoriesDestination.exitTransition = fadeExit
            categoriesDestination.popEnterTransition = fadeEnter
            categoriesDestination.popExitTransition = fadeExit
            builder.destination(categoriesDestination)

            val helpNavigateUp: () -> Unit = navController::navigateUp
            val helpScreen = BackOnlyContent(3, helpNavigateUp)
            val helpContent = composableLambdaInstance(-1658762041, true, helpScreen)
            val helpDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                HelpRoute::class,
                emptyMap(),
                helpContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            helpDestination.enterTransition = modalEnter
            helpDestination.exitTransition = fadeExit
            helpDestination.popEnterTransition = modalEnter
            helpDestination.popExitTransition = modalPopExit
            builder.destination(helpDestination)

            val editHomeCardsNavigateUp: () -> Unit = navController::navigateUp
            val editHomeCardsScreen = BackOnlyContent(5, editHomeCardsNavigateUp)
            val editHomeCardsContent = composableLambdaInstance(-1016356951, true, editHomeCardsScreen)
            // Edit home cards uses sheet-style enter and pop-exit transitions.
            val sheetEnter = NavTransitions.sheetEnter
            val sheetPopExit = NavTransitions.sheetPopExit
            val editHomeCardsDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                EditHomeCardsRoute::class,
                emptyMap(),
                editHomeCardsContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            editHomeCardsDestination.enterTransition = sheetEnter
            // exitTransition is set to null, so when another screen covers this one the
            // destination supplies no exit animation of its own and the NavHost default applies.
            editHomeCardsDestination.exitTransition = null
            editHomeCardsDestination.popEnterTransition = sheetEnter
            editHomeCardsDestination.popExitTransition = sheetPopExit
            builder.destination(editHomeCardsDestination)

            // Home receives eight callbacks: settings graph, billing, accounts, budgets, budget
            // details, editing home cards and two NavControllerCallback wrappers with tags 18 and
            // 19.
            val homeToSettingsGraph: () -> Unit = navController::navigateToSettingsGraph
            val homeFirstAction = NavControllerCallback(navController, 18)
            val homeToBilling: () -> Unit = navController::navigateToBilling
            val homeToAccounts: () -> Unit = navController::navigateToAccounts
            val homeSecondAction = NavControllerCallback(navController, 19)
            val homeToBudgets: () -> Unit = navController::navigateToBudgets
            val homeToBudgetDetails: (Int) -> Unit = navController::navigateToBudgetDetails
            val homeToEditHomeCards: () -> Unit = navController::navigateToEditHomeCards
            val homeScreen = HomeContent(
                homeToSettingsGraph,
                homeFirstAction,
                homeToBilling,
                homeToAccounts,
                homeSecondAction,
                homeToBudgets,
                homeToBudgetDetails,
                homeToEditHomeCards,
            )
            val homeContent = composableLambdaInstance(-2012401413, true, homeScreen)
            val homeDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                HomeRoute::class,
                emptyMap(),
                homeContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            homeDestination.enterTransition = fadeEnter
            homeDestination.exitTransition = fadeExit
            homeDestination.popEnterTransition = fadeEnter
            homeDestination.popExitTransition = fadeExit
            builder.destination(homeDestination)

            // The account list has no navigate-up callback. It gets a tag-20 action, account
            // navigation and the AppState-backed callback with tag 0.
            val accountListAction = NavControllerCallback(navController, 20)
            val accountListToAccount: () -> Unit = navController::navigateToAccount
            val accountListStateAction = AppStateCallback(navController, appState, 0)
            val accountListScreen = ThreeCallbackContent(
                accountListAction,
                accountListToAccount,
                accountListStateAction,
                3,
            )
            val accountListContent = composableLambdaInstance(1583264137, true, accountListScreen)
            val accountListDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                AccountListRoute::class,
                emptyMap(),
                accountListContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            accountListDestination.enterTransition = fadeEnter
            accountListDestination.exitTransition = fadeExit
            accountListDestination.popEnterTransition = fadeEnter
            accountListDestination.popExitTransition = fadeExit
            // The account list is a fade-style top-level screen, unlike the accounts screen, which
            // pushes.
            builder.destination(accountListDestination)

            val recurringTransactionNavigateUp: () -> Unit = navController::navigateUp
            val recurringTransactionScreen = BackOnlyContent(6, recurringTransactionNavigateUp)
            val recurringTransactionContent = composableLambdaInstance(-878030492, true, recurringTransactionScreen)
            val recurringTransactionDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                RecurringTransactionRoute::class,
                emptyMap(),
                recurringTransactionContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            recurringTransactionDestination.enterTransition = modalEnter
            recurringTransactionDestination.exitTransition = fadeExit
            recurringTransactionDestination.popEnterTransition = modalEnter
            recurringTransactionDestination.popExitTransition = modalPopExit
            builder.destination(recurringTransactionDestination)

            val recurringNavigateUp: () -> Unit = navController::navigateUp
            val recurringFirstAction = NavControllerCallback(navController, 1)
            val recurringToRecurringTransaction: () -> Unit = navController::navigateToRecurringTransaction
            val recurringSecondAction = NavControllerCallback(navController, 2)
            // The deep-link pattern is built here and attached to the destination builder in the
            // loop below, so the URI can resolve straight to the recurring-transactions route.
            val recurringDeepLinks = listOf(navDeepLink { uriPattern = "ledgerapp://recurring-transactions" })
            val recurringScreen = FourCallbackContent(
                recurringNavigateUp,
                recurringFirstAction,
                recurringToRecurringTransaction,
                recurringSecondAction,
                6,
            )
            val recurringContent = composableLambdaInstance(1013977642, true, recurringScreen)
            val recurringDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                RecurringTransactionsRoute::class,
                emptyMap(),
                recurringContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            // deepLink() is called on the destination builder, so it must run before
            // builder.destination() builds the destination, or the link would be missing from it.
            for (deepLink in recurringDeepLinks) {
                recurringDestination.deepLink(deepLink)
            }
            recurringDestination.enterTransition = pushEnter
            recurringDestination.exitTransition = pushExit
            recurringDestination.popEnterTransition = pushPopEnter
            recurringDestination.popExitTransition = pushPopExit
            builder.destination(recurringDestination)

            // The settings pages share one navigateUp reference, created once here.
            val settingsNavigateUp: () -> Unit = navController::navigateUp
            // This nested graph has SettingsRoute as its start destination and SettingsGraphRoute
            // as its own route. navigateToSettingsGraph therefore lands on the settings root page.
            val settingsGraph = NavGraphBuilder(provider, SettingsRoute, SettingsGraphRoute::class, emptyTypeMap)
            // The settings root gets the NavController itself as its second argument, where the
            // other BackActionContent uses pass a callback.
            val settingsScreen = BackActionContent(0, settingsNavigateUp, navController)
            val settingsContent = composableLambdaInstance(-169326354, true, settingsScreen)
            // The nested builder exposes the provider it was constructed with, so the settings
            // pages use the same ComposeNavigator as the outer graph.
            val settingsProvider = settingsGraph.provider
            val settingsDestination = ComposeNavigatorDestinationBuilder(
                settingsProvider.getNavigator(ComposeNavigator::class.java),
                SettingsRoute::class,
                emptyMap(),
                settingsContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            settingsDestination.enterTransition = pushEnter
            settingsDestination.exitTransition = pushExit
            settingsDestination.popEnterTransition = pushPopEnter
            settingsDestination.popExitTransition = pushPopExit
            // Settings pages are added to settingsGraph, not to the outer builder, so they belong
            // to the nested graph.
            settingsGraph.destination(settingsDestination)

            // Display, data and general settings differ only in the integer passed to
            // SettingsPageContent: 2, 1 and 0.
            val displayScreen = SettingsPageContent(settingsNavigateUp, 2)
            val displayContent = composableLambdaInstance(612569402, true, displayScreen)
            val displayDestination = ComposeNavigatorDestinationBuilder(
                settingsProvider.getNavigator(ComposeNavigator::class.java),
                DisplaySettingsRoute::class,
                emptyMap(),
                displayContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            displayDestination.enterTransition = pushEnter
            displayDestination.exitTransition = pushExit
            displayDestination.popEnterTransition = pushPopEnter
            displayDestination.popExitTransition = pushPopExit
            settingsGraph.destination(displayDestination)

            val premiumToBilling: () -> Unit = navController::navigateToBilling
            // The premium page is the only settings page that can leave the nested graph directly,
            // by opening billing.
            val premiumScreen = BackActionContent(1, settingsNavigateUp, premiumToBilling)
            val premiumContent = composableLambdaInstance(1758735416, true, premiumScreen)
            val premiumDestination = ComposeNavigatorDestinationBuilder(
                settingsProvider.getNavigator(ComposeNavigator::class.java),
                PremiumSettingsRoute::class,
                emptyMap(),
                premiumContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            premiumDestination.enterTransition = pushEnter
            premiumDestination.exitTransition = pushExit
            premiumDestination.popEnterTransition = pushPopEnter
            premiumDestination.popExitTransition = pushPopExit
            settingsGraph.destination(premiumDestination)

            val dataScreen = SettingsPageContent(settingsNavigateUp, 1)
            val dataContent = composableLambdaInstance(-2143953020, true, dataScreen)
            val dataDestination = ComposeNavigatorDestinationBuilder(
                settingsProvider.getNavigator(ComposeNavigator::class.java),
                DataSettingsRoute::class,
                emptyMap(),
                dataContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            dataDestination.enterTransition = pushEnter
            dataDestination.exitTransition = pushExit
            dataDestination.popEnterTransition = pushPopEnter
            dataDestination.popExitTransition = pushPopExit
            settingsGraph.destination(dataDestination)

            val generalScreen = SettingsPageContent(settingsNavigateUp, 0)
            val generalContent = composableLambdaInstance(-1979575489, true, generalScreen)
            val generalDestination = ComposeNavigatorDestinationBuilder(
                settingsProvider.getNavigator(ComposeNavigator::class.java),
                GeneralSettingsRoute::class,
                emptyMap(),
                generalContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            generalDestination.enterTransition = pushEnter
            generalDestination.exitTransition = pushExit
            generalDestination.popEnterTransition = pushPopEnter
            generalDestination.popExitTransition = pushPopExit
            settingsGraph.destination(generalDestination)
            // Adding the nested graph builds it at this point, so any page added to settingsGraph
            // after this call would not be part of the graph.
            builder.destination(settingsGraph)

            // These repeat case 0's registrations, but pass popBackStack itself as the first entry
            // callback and use tags 1 and 4 for the wrappers.
            builder.addDismissibleDestination(navController::popBackStack)
            builder.addEntryDestinations(
                navController::popBackStack,
                NavControllerAction(navController, 1),
                NavControllerCallback(navController, 4),
            )

            val quickActionsPopBackStack: () -> Unit = navController::popBackStack
            val quickActionsFirstAction = NavControllerCallback(navController, 5)
            val quickActionsSecondAction = NavControllerCallback(navController, 6)
            // The quick-actions sheet gets a pop callback and two NavControllerCallback wrappers
            // with tags 5 and 6.
            val quickActionsScreen = ThreeCallbackSheetContent(
                quickActionsPopBackStack,
                quickActionsFirstAction,
                quickActionsSecondAction,
                6,
            )
            val quickActionsContent = composableLambdaInstance(-1880688179, true, quickActionsScreen)
            val quickActionsDestination = SheetDestinationBuilder(
                provider.getNavigator(SheetNavigator::class.java),
                QuickActionsRoute::class,
                quickActionsContent,
            )
            quickActionsDestination.presentation = 1
            // Like the menu, quick actions is a sheet with presentation 1 and no transitions
            // assigned.
            builder.destination(quickActionsDestination)

            val transactionsFirstAction = NavControllerCallback(navController, 7)
            val transactionsSecondAction = NavControllerCallback(navController, 8)
            val transactionsToRecurring: () -> Unit = navController::navigateToRecurringTransactions
            // NavControllerHandler is a separate wrapper class from the callbacks above. With tag
            // 0, it is the transactions screen's fourth callback.
            val transactionsHandler = NavControllerHandler(navController, 0)
            val transactionsDeepLinks = listOf(navDeepLink { uriPattern = "ledgerapp://transactions" })
            val transactionsScreen = FourCallbackContent(
                transactionsFirstAction,
                transactionsSecondAction,
                transactionsToRecurring,
                transactionsHandler,
                0,
            )
            val transactionsContent = composableLambdaInstance(-747691606, true, transactionsScreen)
            val transactionsDestination = ComposeNavigatorDestinationBuilder(
                provider.getNavigator(ComposeNavigator::class.java),
                TransactionsRoute::class,
                emptyMap(),
                transactionsContent as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
            )
            // The same rule as for recurring transactions applies: deep links must be attached
            // before the destination is built.
            for (deepLink in transactionsDeepLinks) {
                transactionsDestination.deepLink(deepLink)
            }
            transactionsDestination.enterTransition = fadeEnter
            transactionsDestination.exitTransition = fadeExit
            transactionsDestination.popEnterTransition = fadeEnter
            transactionsDestination.popExitTransition = fadeExit
            builder.destination(transactionsDestination)
            // Case 1 returns Unit after every destination has been added, and the builder passed
            // in is the only thing it modifies.
            Unit
        }
        // Case 2 ignores the argument and builds a DisposeResult with tag 1 from the captured
        // sheet navigator and back-stack entry, in that order.
        2 -> {
            val entry = firstCapture as NavBackStackEntry
            val navigator = secondCapture as SheetNavigator
            DisposeResult(1, navigator, entry)
        }
        // Case 3 resets the captured state on every call so nothing from a previous model carries
        // over. Fields a and b become null, c becomes a fresh LinkedHashMap and d becomes 1.0.
        3 -> {
            val model = argument as V5.a_2?
            val state = secondCapture as V5.K_2
            state.a = null
            state.b = null
            state.c = LinkedHashMap()
            state.d = 1.0
            // With a non-null model, d is replaced by the result of calling the layer's f on the
            // model, and the layer's context is pointed at this state. layer.e then runs, and the
            // state is wrapped and returned. A null model returns V5.l_2.a and leaves the state in
            // its reset form.
            if (model != null) {
                val layer = (firstCapture as Z5.k).a as T5.e_2
                // The Number cast accepts any numeric result, so an Int 2, for example, is stored
                // as 2.0.
                state.d = (layer.f.invoke(model) as Number).toDouble()
                val drawContext = layer.q
                // The state is attached to the context before layer.e runs, so that call sees this
                // state in the context it receives.
                drawContext.b = state
                layer.e(model, drawContext)
                V5.L_2(state)
            } else {
                V5.l_2.a
            }
        }
        // Case 4 replaces the repository's filter outright with the chosen one, without merging,
        // and then hides the filter dialog.
        4 -> {
            val filter = argument as TransactionsFilter
            val filterRepository = (secondCapture as AnalysisViewModel).filterRepository
            // MutableStateFlow.update sets the value atomically, so other collectors observe the
            // new filter as a single change.
            filterRepository.filter.update { filter }
            (firstCapture as FilterDialogState).setVisible(false)
            Unit
        }
        // Case 5 ignores the argument and calls the captured callback with the captured
        // TransactionType, so one callback can be bound to a fixed type per use.
        5 -> {
            (secondCapture as (TransactionType) -> Unit).invoke(firstCapture as TransactionType)
            Unit
        }
        // Case 6 passes the selected Int to firstCapture first and only then runs secondCapture,
        // so the selection is delivered before the follow-up action.
        6 -> {
            val selected = argument as Int
            (firstCapture as (Int) -> Unit).invoke(selected)
            (secondCapture as () -> Unit).invoke()
            Unit
        }
        // Case 7 looks up the account with the given id in the captured AccountList.
        7 -> {
            val accountId = argument as AccountId
            // firstOrNull returns the earliest match, so duplicate ids resolve to the first item,
            // and an unknown id yields null.
            val selected = (secondCapture as AccountList).items.firstOrNull { it.id == accountId }
            (firstCapture as MutableState<AccountItem?>).value = selected
            Unit
        }
        // Case 8 maps the plan choice by ordinal: 0 is an annual subscription, 1 a monthly
        // subscription and 2 a one-time purchase. It builds BillingFlowParams from the cached
        // product details and launches the flow on the activity found from the captured Context.
        8 -> {
            val choice = argument as PlanChoice
            val activity = (firstCapture as Context).findActivity()
            val viewModel = secondCapture as BillingViewModel
            val plan: PurchasePlan = when (choice.ordinal) {
                0 -> SubscriptionPlan(BillingPeriod.ANNUAL)
                1 -> SubscriptionPlan(BillingPeriod.MONTHLY)
                2 -> OneTimePlan
                else -> throw NoWhenBranchMatchedException()
            }
            val clientLifecycle = viewModel.billingRepository.billingClientLifecycle
            // A client that is not ready is only logged, and the branch still goes on to build and
            // launch the flow.
            if (!clientLifecycle.billingClient.isReady) {
                Log.e("BillingClientLifecycle", "launchBillingFlow: BillingClient is not ready")
            }
            // The one-time plan needs only its product details. If they have not been loaded yet,
            // the params are null and the launch is reported as a failure.
            val flowParams: BillingFlowParams? = if (plan == OneTimePlan) {
                val productDetails = clientLifecycle.oneTimeProductDetails.value
                if (productDetails != null) {
                    val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
                    BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(listOf(productDetailsParams))
                        .build()
                } else {
                    null
                }
            } else {
                if (plan !is SubscriptionPlan) {
                    throw NoWhenBranchMatchedException()
                }
                val productDetails = clientLifecycle.subscriptionProductDetails.value
                // The offer token is chosen by the period's ordinal: 0 picks the offer whose base
                // plan id is "base-monthly", 1 picks "base-yearly", and 2 picks none.
                val offerToken: String? = when (plan.period.ordinal) {
                    0 -> productDetails?.subscriptionOfferDetails
                        ?.firstOrNull { it.basePlanId == "base-monthly" }
                        ?.offerToken
                    1 -> productDetails?.subscriptionOfferDetails
                        ?.firstOrNull { it.basePlanId == "base-yearly" }
                        ?.offerToken
                    2 -> null
                    else -> throw NoWhenBranchMatchedException()
                }
                // Both the subscription details and a matching token are needed. If the offer list
                // has no entry with the required base plan id, for example, firstOrNull gives null
                // and no params are built.
                if (productDetails != null && offerToken != null) {
                    val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                    BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(listOf(productDetailsParams))
                        .build()
                } else {
                    null
                }
            }
            // Result folds every null-params path into one failure. The response from
            // launchBillingFlow is not inspected, so any launched flow counts as a success here.
            val launchResult: Result<Unit> = if (flowParams != null) {
                clientLifecycle.billingClient.launchBillingFlow(activity, flowParams)
                Result.success(Unit)
            } else {
                Result.failure(NullPointerException())
            }
            // Only a failure changes the UI state, moving it to FAILED through update. A
            // successful launch leaves the state as it was.
            if (launchResult.isFailure) {
                viewModel.uiState.update { BillingUiState.FAILED }
            }
            Unit
        }
        // Case 9 tests the first element of a pair. It returns true when the date is on or before
        // the captured limit, or equals the budget's start date. With a limit of day 10 and a
        // start of day 15 in the same month, day 9 and day 15 pass and day 12 fails.
        9 -> {
            val pair = argument as Pair<*, *>
            // Only the pair's first element is read, and the second is ignored.
            val date = pair.first
            (date as LocalDate) <= (secondCapture as LocalDate) ||
                date == (firstCapture as Budget).startDate
        }
        // Case 10 passes the argument first to the optional secondCapture handler, which is
        // skipped when null, and then to the required firstCapture handler.
        10 -> {
            (secondCapture as ((Any?) -> Unit)?)?.invoke(argument)
            (firstCapture as (Any?) -> Unit).invoke(argument)
            Unit
        }
        // Case 11 returns a string resource from the captured Context when calling b on the
        // argument with secondCapture gives a non-null value, and an empty string otherwise.
        11 -> {
            val extraStore = argument as b6.f_2
            if (extraStore.b(secondCapture as b6.e_2) != null) {
                (firstCapture as Context).getString(2131886183)
            } else {
                ""
            }
        }
        // Case 12 launches a CategorySelectionTask for the id and then calls the captured
        // callback. launch does not wait for the task, so the callback can run before the
        // selection work finishes.
        12 -> {
            val categoryId = argument as Int
            val viewModel = secondCapture as CategoriesViewModel
            // Because viewModelScope is tied to the view model, the task is cancelled if the view
            // model is cleared.
            viewModel.viewModelScope.launch(
                block = CategorySelectionTask(viewModel, categoryId, null) as suspend CoroutineScope.() -> Unit,
            )
            (firstCapture as () -> Any?).invoke()
            Unit
        }
        // Case 13 runs the same steps as case 12, so both indices behave identically.
        13 -> {
            val categoryId = argument as Int
            val viewModel = secondCapture as CategoriesViewModel
            viewModel.viewModelScope.launch(
                block = CategorySelectionTask(viewModel, categoryId, null) as suspend CoroutineScope.() -> Unit,
            )
            (firstCapture as () -> Any?).invoke()
            Unit
        }
        // Case 14 checks a transaction against the captured filter's date range. When the filter
        // covers all dates it returns true without converting the timestamp.
        14 -> {
            val transaction = argument as Transaction
            val dateFilter = (secondCapture as TransactionsFilter).dateRangeFilter
            if (!dateFilter.includesAllDates) {
                // The timestamp is converted to a local date in the captured zone first. Near
                // midnight, the same instant can fall on different days in different zones, which
                // changes the result.
                val date = toLocalDate(transaction.timestamp, firstCapture as ZoneId)
                dateFilter.dateRange.contains(date)
            } else {
                true
            }
        }
        // Case 15 ignores the argument and calls removeCallbacks on secondCapture's c with
        // firstCapture, cancelling any pending posts of that callback.
        15 -> {
            (secondCapture as p7.d_2).c.removeCallbacks(firstCapture as o7.A0_2)
            Unit
        }
        // Case 16 calls the argument's a with the two captured lists, passing secondCapture before
        // firstCapture.
        16 -> {
            (argument as V5.F_2).a(secondCapture as ArrayList<Any?>, firstCapture as ArrayList<Any?>)
            Unit
        }
        // Cases 17 and 18 are handled in private helpers, and each helper's result is returned as
        // invoke's value.
        17 -> selectItem(argument)
        18 -> buildLazyList(argument)
        else -> {
            val owner = (firstCapture as x7.b_2).b
            (secondCapture as x7.c_2).a(owner)
            Unit
        }
    }

    /**
     * Same lookup as case 7, but the list comes from a captured HomeUiState's accountList. An
     * unmatched id sets the state to null.
     */
    private fun selectItem(value: Any?): Any {
        val accountId = value as AccountId
        val selected = (secondCapture as HomeUiState).accountList.items.firstOrNull { it.id == accountId }
        (firstCapture as MutableState<AccountItem?>).value = selected
        return Unit
    }

    /**
     * Case 18 fills a LazyListScope with one row per entry derived from the captured list. The
     * key, content-type and content lambdas all capture the same entries list, so index i refers
     * to the same element in each.
     */
    private fun buildLazyList(value: Any?): Any {
        val scope = value as LazyListScope
        // The rows come from this derived list rather than the captured one, and count below is
        // its size.
        val entries = L6.m_2.k1(secondCapture as List<*>, 5)
        val keySelector = ItemKeySelector(26)
        // items asks the lambdas for indices 0 until count, so count must equal the size of the
        // list those lambdas index into.
        val count = entries.size
        val key = ComposeScreenLambda(11, keySelector, entries)
        val contentType = ItemTypeLambda(18, entries)
        // Every row receives the CategoryType held in firstCapture, and the trailing 1 is passed
        // along to LazyItemContent.
        val itemContent = LazyItemContent(entries, firstCapture as CategoryType, 1)
        scope.items(
            count,
            key,
            contentType,
            composableLambdaInstance(-632812321, true, itemContent) as @Composable LazyItemScope.(Int) -> Unit,
        )
        return Unit
    }
}
