/*
 * Defines an abstract kotlinx.serialization-style encoder and a companion of unrelated static
 * helpers. Every primitive encode method on the encoder defaults to encodeValue, which throws
 * SerializationException, so a subclass supports only the kinds it overrides. Each element method
 * calls the abstract encodeElement first and then writes the value or starts a nested encoder. The
 * companion turns transactions into day-grouped list rows with balance headers, converts
 * multi-factor entries, resolves colors and drawables from typed arrays, queries categories
 * through bit masks, and wraps several Compose lists and a dialog. The one piece of shared state
 * is a lazily built icon cache held in mutable companion fields.
 */
package app.dispatch

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import androidx.appcompat.widget.TintTypedArray
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.account.Account
import app.category.Category
import app.category.CategoryType
import app.colors.LocalLocale
import app.config.AppConfig
import app.config.SectionConfig
import app.dao.CategoryDao
import app.dashboard.CardOptions
import app.dashboard.dashboardCardItems
import app.data.CategoryDaoImpl
import app.dispatch2.DecimalUtils
import app.format.Formatters
import app.graphics.TransformTarget
import app.model.AmountSign
import app.model.AmountText
import app.model.Currency
import app.model.CurrencyFormat
import app.settings.model.SettingsModel
import app.transaction2.RegularTransaction
import app.transaction2.Transaction
import app.transaction2.TransactionType
import app.transaction2.TransferTransaction
import app.ui.category.CategorySectionEntry
import app.ui.category.CategorySectionFooter
import app.ui.category.CategorySectionHeader
import app.ui.category.entryKey
import app.ui.dialog.AppDialogContent
import app.ui.filter.categoryFilterItems
import app.ui.model.DateHeader
import app.ui.model.ListItem
import app.ui.model.Regular
import app.ui.model.TransactionItem
import app.ui.model.Transfer
import util.AppUtils
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzags
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Encoder base that rejects every primitive value unless a subclass overrides the matching method.
 * The companion holds shared UI, formatting and conversion helpers.
 */
public abstract class EncoderBase {

    /**
     * The JvmField icon slots are plain mutable statics with no locking, shared by every caller in
     * the process.
     */
    companion object {
        @JvmField
        var cachedIcon1: ImageVector? = null

        @JvmField
        var cachedIcon2: ImageVector? = null

        @JvmField
        var cachedIcon3: ImageVector? = null

        /**
         * Null until getMoreVert first runs. After that, every call returns this same ImageVector
         * instance.
         */
        @JvmField
        var moreVertIcon: ImageVector? = null

        /**
         * Calls body once for each entry that values.b() yields, passing the entry's key and its
         * list of strings in the order b() iterates them.
         */
        @JvmStatic
        fun forEachEntry(values: y6.i_2, body: (String, List<String>) -> Unit) {
            for (entry in values.b()) {
                body(entry.key, entry.value)
            }
        }

        // Bit 0 of mask drops the type filter, bit 1 sets the flag.
        @JvmStatic
        suspend fun loadCategories(dao: CategoryDao, type: CategoryType?, mask: Int) =
            (dao as CategoryDaoImpl).loadCategories(
                if ((mask and 1) != 0) null else type,
                (mask and 2) != 0,
                emptyList()
            )

        /**
         * Resolution order is: a resource reference in the attribute, looked up through w1.a_2,
         * then the array's own getColorStateList. An attribute holding a literal color has
         * resource id 0, so it skips the lookup and is parsed by the fallback.
         */
        @JvmStatic
        fun getColorStateList(context: Context, attributes: TintTypedArray, index: Int): ColorStateList? {
            // hasValue and getResourceId are read from the wrapped raw TypedArray. The final
            // fallback still goes through the TintTypedArray wrapper.
            val typedArray = attributes.wrappedTypeArray
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    // A null result here is not returned. It falls through so the array can still
                    // parse the value itself.
                    val colorStateList = w1.a_2.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            // Also reached when the attribute is absent, in which case the wrapper's result for a
            // missing index is returned.
            return attributes.getColorStateList(index)
        }

        /**
         * Same order as the TintTypedArray overload, but it reads the plain TypedArray directly
         * for both the reference lookup and the fallback.
         */
        @JvmStatic
        fun getColorStateList(context: Context, array: TypedArray, index: Int): ColorStateList? {
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList = w1.a_2.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            return array.getColorStateList(index)
        }

        /**
         * Tries the referenced resource through AppUtils.getDrawable first, then falls back to
         * array.getDrawable. An attribute with no value or resource id 0 goes straight to the
         * fallback.
         */
        @JvmStatic
        fun getDrawable(context: Context, array: TypedArray, index: Int): Drawable? {
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val drawable = AppUtils.getDrawable(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return array.getDrawable(index)
        }

        /**
         * Builds a 24 by 24 icon of three stacked dots and caches it in moreVertIcon, so later
         * calls skip the path work.
         */
        @JvmStatic
        fun getMoreVert(): ImageVector {
            val cached = moreVertIcon
            if (cached != null) {
                return cached
            }
            val builder = ImageVector.Builder(
                name = "Rounded.MoreVert",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
                autoMirror = false
            )
            val fill = SolidColor(Color.Black)
            // Each subpath traces a radius-2 circle in four relative arcs. The first starts at
            // (12,8) and passes (14,6), (12,4) and (10,6) before closing back at (12,8), which
            // centres it at (12,6). The second is centred at (12,12) and the third at (12,18).
            val path = PathBuilder()
            path.moveTo(12f, 8f)
            path.curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
            path.reflectiveCurveToRelative(-0.9f, -2f, -2f, -2f)
            path.reflectiveCurveToRelative(-2f, 0.9f, -2f, 2f)
            path.reflectiveCurveToRelative(0.9f, 2f, 2f, 2f)
            path.close()
            path.moveTo(12f, 10f)
            path.curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
            path.reflectiveCurveToRelative(0.9f, 2f, 2f, 2f)
            path.reflectiveCurveToRelative(2f, -0.9f, 2f, -2f)
            path.reflectiveCurveToRelative(-0.9f, -2f, -2f, -2f)
            path.close()
            path.moveTo(12f, 16f)
            path.curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
            path.reflectiveCurveToRelative(0.9f, 2f, 2f, 2f)
            path.reflectiveCurveToRelative(2f, -0.9f, 2f, -2f)
            path.reflectiveCurveToRelative(-0.9f, -2f, -2f, -2f)
            path.close()
            // All three closed circles go into one path with a single black fill.
            builder.addPath(pathData = path.nodes, fill = fill)
            val icon = builder.build()
            moreVertIcon = icon
            return icon
        }

        /**
         * Adds 12dp of padding on the left and right of the modifier returned by a_2.b(scope).
         */
        @JvmStatic
        fun cardItemModifier(scope: androidx.compose.foundation.lazy.a_2): Modifier =
            androidx.compose.foundation.lazy.a_2.b(scope).padding(horizontal = 12.dp)

        /**
         * The comparison is inclusive: a font scale of exactly 1.3 returns true, and 1.29 returns
         * false.
         */
        @JvmStatic
        fun isFontScaleAtLeast1_3(context: Context): Boolean =
            context.resources.configuration.fontScale >= 1.3f

        /**
         * The result is true when a positive drag delta coincides with the flag read into
         * reverseLayout, or a non-positive delta with that flag false. For example, reverseLayout
         * false with a delta of -3 gives true, and with a delta of 5 gives false. A NaN delta
         * counts as non-positive.
         */
        @JvmStatic
        fun isScrollingForward(state: G.G_2): Boolean {
            val reverseLayout = state.k().h
            val delta = dragDelta(state)
            // dragDelta is read again in the second clause rather than reusing delta. Both reads
            // must see the same state for the two clauses to agree.
            return delta > 0f && reverseLayout || !(dragDelta(state) > 0f) && !reverseLayout
        }

        // Bit 0 of mask drops the type filter, bit 1 sets the flag.
        @JvmStatic
        fun observeCategories(dao: CategoryDao, type: CategoryType?, mask: Int) =
            (dao as CategoryDaoImpl).observeCategories(
                if ((mask and 1) != 0) null else type,
                (mask and 2) != 0,
                emptyList()
            )

        /**
         * Clears the half-open range from fromIndex up to but not including toIndex. For example,
         * 2 to 5 nulls indices 2, 3 and 4. Equal or reversed bounds do nothing, and an
         * out-of-range index throws ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun resetRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            var index = fromIndex
            while (index < toIndex) {
                array[index] = null
                index++
            }
        }

        /**
         * The Nothing return type lets callers use it in expression position, such as after an
         * elvis operator, and the compiler knows control stops there.
         */
        @JvmStatic
        fun throwIllegalArgument(message: String): Nothing {
            throw IllegalArgumentException(message)
        }

        /**
         * Maps one transaction to a display row. The headline amount is always shown in the main
         * currency when a conversion is involved. Time is filled only when showTime is set;
         * otherwise the row carries null.
         */
        @JvmStatic
        fun toListItem(
            transaction: Transaction,
            zoneId: ZoneId,
            mainCurrency: Currency,
            currencyFormat: CurrencyFormat,
            showTime: Boolean
        ): TransactionItem {
            var time: LocalTime? = null
            val item: TransactionItem = when (transaction) {
                is RegularTransaction -> {
                    val account = transaction.account
                    val accountCurrency = account.currency
                    // Currency equality decides everything below. For an account in EUR with USD
                    // as the main currency, the headline is mainAmount in USD and the secondary
                    // text is the original amount in EUR.
                    val inMainCurrency = accountCurrency == mainCurrency
                    val amount = transaction.amount
                    val amountText = if (inMainCurrency) {
                        Formatters.formatAmount(amount, accountCurrency, currencyFormat)
                    } else {
                        Formatters.formatAmount(transaction.mainAmount, mainCurrency, currencyFormat)
                    }
                    // Null when the account already uses the main currency, so such rows show a
                    // single amount.
                    val originalAmountText =
                        if (!inMainCurrency) Formatters.formatAmount(amount, accountCurrency, currencyFormat) else null
                    val category = transaction.category
                    val subcategory = transaction.subcategory
                    val subcategoryName = subcategory?.name
                    val subcategoryIcon = subcategory?.icon
                    if (showTime) {
                        time = AppUtils.toDateTime(transaction.timestamp, zoneId).toLocalTime()
                    }
                    Regular(
                        transaction.type,
                        category.name,
                        category.icon,
                        subcategoryName,
                        subcategoryIcon,
                        account.name,
                        account.icon,
                        amountText,
                        originalAmountText,
                        time,
                        transaction.note,
                        transaction.excluded,
                        transaction.id
                    )
                }
                is TransferTransaction -> {
                    // The headline uses the source side's own amount and currency only when both
                    // fromAccount and fromAmount exist. Otherwise it falls back to mainAmount in
                    // the main currency.
                    val fromAccount = transaction.fromAccount
                    val mainAmount = transaction.mainAmount
                    val fromAmount = transaction.fromAmount
                    val amountText = if (fromAccount != null && fromAmount != null) {
                        Formatters.formatAmount(fromAmount, fromAccount.currency, currencyFormat)
                    } else {
                        Formatters.formatAmount(mainAmount, mainCurrency, currencyFormat)
                    }
                    val fromCurrency = fromAccount?.currency
                    // In the condition below, a missing account's currency compares as null. The
                    // second and third clauses stop repeating the main currency when one side is
                    // missing. Example: from an EUR account with no destination and USD as main
                    // gives a secondary of mainAmount in USD. With a USD source, the third clause
                    // fails and the secondary is null.
                    val toAccount = transaction.toAccount
                    // A second amount is only shown when the two sides differ in currency.
                    val secondaryText = if (fromCurrency != toAccount?.currency &&
                        (fromAccount != null || toAccount?.currency != mainCurrency) &&
                        (toAccount != null || fromAccount?.currency != mainCurrency)
                    ) {
                        // A destination account without a toAmount gives no secondary text. The
                        // main-currency fallback applies only when the destination account itself
                        // is missing.
                        val toAmount = transaction.toAmount
                        if (toAccount != null && toAmount != null) {
                            Formatters.formatAmount(toAmount, toAccount.currency, currencyFormat)
                        } else if (toAccount == null) {
                            Formatters.formatAmount(mainAmount, mainCurrency, currencyFormat)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    val fromName = fromAccount?.name
                    val fromIcon = fromAccount?.icon
                    val toName = toAccount?.name
                    val toIcon = toAccount?.icon
                    if (showTime) {
                        time = AppUtils.toDateTime(transaction.timestamp, zoneId).toLocalTime()
                    }
                    Transfer(
                        fromName,
                        fromIcon,
                        toName,
                        toIcon,
                        amountText,
                        secondaryText,
                        time,
                        transaction.note,
                        transaction.excluded,
                        transaction.id
                    )
                }
            }
            return item
        }

        @JvmStatic
        fun toListItems(transactions: List<Transaction>, settings: SettingsModel): ArrayList<ListItem> {
            // The same system-default zone is used for grouping dates here and for row times in
            // toListItem, so a row's time and its date header agree.
            val zoneId = ZoneId.systemDefault()
            // LinkedHashMap keeps first-appearance order. Transactions sharing a date merge into
            // the group created by the first one, even when they are not adjacent in the input.
            val groups = LinkedHashMap<LocalDate, MutableList<Transaction>>()
            for (transaction in transactions) {
                val date = AppUtils.toLocalDate(transaction.timestamp, zoneId)
                var group = groups[date]
                if (group == null) {
                    group = ArrayList()
                    groups[date] = group
                }
                group.add(transaction)
            }
            val result = ArrayList<ListItem>()
            for ((date, dayTransactions) in groups) {
                // Sharing the ZERO instance is fine because BigDecimal is immutable and add
                // returns a new value.
                var income = BigDecimal.ZERO
                var expense = income
                for (transaction in dayTransactions) {
                    // Only non-excluded regular income and expense affect the day balance, using
                    // mainAmount. Example: income 100, expense 30, an excluded expense of 50 and a
                    // transfer of 20 give a balance of 70, marked POSITIVE.
                    if (transaction is RegularTransaction && !transaction.excluded &&
                        transaction.type == TransactionType.EXPENSE
                    ) {
                        expense = expense.add(transaction.mainAmount)
                    } else if (transaction is RegularTransaction && !transaction.excluded &&
                        transaction.type == TransactionType.INCOME
                    ) {
                        income = income.add(transaction.mainAmount)
                    }
                }
                val dayItems = buildList<ListItem> {
                    val balance = income.subtract(expense)
                    val general = settings.general
                    val mainCurrency = general.mainCurrency
                    val currencyFormat = general.currencyFormat
                    // The sign is checked as negative first, then zero, then positive. A day of
                    // only transfers has a balance of zero and gets NEUTRAL.
                    add(
                        DateHeader(
                            date,
                            AmountText(
                                Formatters.formatAmount(balance, mainCurrency, currencyFormat),
                                if (DecimalUtils.isNegative(balance)) AmountSign.NEGATIVE
                                else if (DecimalUtils.isZero(balance)) AmountSign.NEUTRAL
                                else AmountSign.POSITIVE
                            )
                        )
                    )
                    // Rows keep their input order within the day and appear directly after that
                    // day's header.
                    addAll(dayTransactions.map {
                        toListItem(it, zoneId, mainCurrency, currencyFormat, general.showTime)
                    })
                }
                result.addAll(dayItems)
            }
            return result
        }

        /**
         * A non-empty zze() value takes priority. The result is then built from it together with
         * zzd, zzc and zza, and zzb is never consulted. Otherwise a non-null zzb() yields the
         * O4.u_2 result. With neither present, or with null input, the function returns null.
         */
        @JvmStatic
        fun toMultiFactorInfo(info: zzags?): O4.m_2? {
            var totpInfo: O4.u_2? = null
            if (info == null) {
                return null
            }
            if (!TextUtils.isEmpty(info.zze())) {
                val uid = info.zzd()
                val displayName = info.zzc()
                val enrollmentTimestamp = info.zza()
                val phoneNumber = info.zze()
                // This check cannot fail here, because the isEmpty test above already rejected
                // empty values.
                Preconditions.checkNotEmpty(phoneNumber)
                return O4.r_2(enrollmentTimestamp, uid, displayName, phoneNumber)
            }
            if (info.zzb() != null) {
                val uid = info.zzd()
                val displayName = info.zzc()
                val enrollmentTimestamp = info.zza()
                val totp = info.zzb()
                Preconditions.checkNotNull(totp, "totpInfo cannot be null.")
                totpInfo = O4.u_2(uid, displayName, enrollmentTimestamp, totp)
            }
            return totpInfo
        }

        /**
         * Null or empty input yields a new empty ArrayList. Entries whose conversion returns null
         * are dropped, so the result can be shorter than the input.
         */
        @JvmStatic
        fun toMultiFactorInfoList(list: List<zzags>?): ArrayList<O4.m_2> {
            if (list != null && !list.isEmpty()) {
                val result = ArrayList<O4.m_2>()
                for (info in list) {
                    val multiFactorInfo = toMultiFactorInfo(info)
                    if (multiFactorInfo != null) {
                        result.add(multiFactorInfo)
                    }
                }
                return result
            }
            return ArrayList()
        }

        @JvmStatic
        @Composable
        fun CategoryFilterList(
            modifier: Modifier = Modifier,
            categoryFilters: List<Any?>,
            categories: LinkedHashMap<Any?, Any?>,
            subcategories: Map<Any?, Any?>,
            enabled: Boolean,
            onUpdateCategoryFilters: (List<Any?>) -> Unit
        ) {
            // remember keeps one l0.p_2 instance across recompositions at this call site, so it
            // survives as the filter lists change.
            val selection = remember { l0.p_2<Any?>() }
            LazyColumn(
                modifier = modifier,
                contentPadding = PaddingValues(vertical = 8.dp)
            ) {
                categoryFilterItems(categories, enabled, subcategories, categoryFilters, selection, onUpdateCategoryFilters)
            }
        }

        /**
         * Dismisses on back press and outside taps, inherits the secure flag from the parent
         * window, and uses the platform default width.
         */
        @JvmStatic
        @Composable
        fun AppDialog(
            onDismissRequest: () -> Unit,
            modifier: Modifier,
            contentPadding: PaddingValues = PaddingValues(24.dp, 24.dp, 24.dp, 16.dp),
            icon: (@Composable () -> Unit)? = null,
            title: @Composable () -> Unit,
            text: @Composable () -> Unit,
            buttons: (@Composable () -> Unit)? = null,
            content: @Composable () -> Unit
        ) {
            Dialog(
                onDismissRequest = onDismissRequest,
                properties = DialogProperties(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = true,
                    securePolicy = SecureFlagPolicy.Inherit,
                    usePlatformDefaultWidth = true,
                    decorFitsSystemWindows = Build.VERSION.SDK_INT <= 30
                )
            ) {
                // Arguments are positional, so their order must match AppDialogContent's own
                // parameters, not this function's, which list title, text and buttons in a
                // different order.
                AppDialogContent(modifier, contentPadding, icon, content, buttons, text, title)
            }
        }

        // Bit 1 of mask selects the default weight.
        @JvmStatic
        fun resourceFont(resId: Int, weight: a1.z_2?, mask: Int): app.fonts.H_2 {
            // Only bit 1 matters here. A mask of 2 or 3 replaces the given weight with a1.z_2.e,
            // and a mask of 0 or 1 keeps the passed weight even when it is null.
            val actualWeight = if ((mask and 2) != 0) a1.z_2.e else weight
            return app.fonts.H_2(resId, actualWeight, 0, a1.y_2(), 0)
        }

        @JvmStatic
        @Composable
        fun DashboardCardList(
            modifier: Modifier,
            state: LazyListState,
            contentPadding: PaddingValues,
            cards: List<Any?>,
            cardHandler: CardHandler,
            cardOptions: CardOptions,
            onTotalBalanceCardClick: (Any?) -> Unit,
            onTotalBalanceCardAccountsFilterSelect: (Any?) -> Unit,
            onTotalBalanceCardNextDateRangeClick: () -> Unit,
            onTotalBalanceCardPreviousDateRangeClick: () -> Unit,
            onTotalBalanceCardDateRangeLabelClick: (Any?) -> Unit,
            cashFlowCardHandler: CardHandler,
            cashFlowCardListener: CardListener,
            onCashFlowCardDateRangeLabelClick: (Any?) -> Unit,
            onCategoriesCardClick: (Any?) -> Unit,
            onCategoriesCardDateRangeLabelClick: (Any?) -> Unit,
            categoriesCardHandler: CardHandler
        ) {
            // The locale is read here because LazyColumn's content lambda is not composable and
            // cannot read a CompositionLocal. It is passed down to dashboardCardItems as a plain
            // value.
            val locale = LocalLocale.current
            LazyColumn(
                modifier = modifier,
                state = state,
                contentPadding = contentPadding,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                dashboardCardItems(
                    cards,
                    cardHandler,
                    cardOptions,
                    onTotalBalanceCardClick,
                    onTotalBalanceCardAccountsFilterSelect,
                    onTotalBalanceCardNextDateRangeClick,
                    onTotalBalanceCardPreviousDateRangeClick,
                    onTotalBalanceCardDateRangeLabelClick,
                    cashFlowCardHandler,
                    cashFlowCardListener,
                    locale,
                    onCashFlowCardDateRangeLabelClick,
                    onCategoriesCardClick,
                    onCategoriesCardDateRangeLabelClick,
                    categoriesCardHandler
                )
            }
        }

        /**
         * Compares the slice of array starting at offset with other, element by element using
         * equals. A size mismatch returns false before any element is read. A length of 0 against
         * an empty list returns true, and an offset beyond the array throws.
         */
        @JvmStatic
        fun subarrayContentEquals(array: Array<Any?>, offset: Int, length: Int, other: List<*>): Boolean {
            val size = other.size
            if (length == size) {
                for (index in 0 until length) {
                    if (array[offset + index] != other[index]) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun subarrayContentToString(array: Array<Any?>, offset: Int, length: Int, thisCollection: L6.f_2): String {
            // The capacity of length times 3 plus 2 is only a starting size for the brackets and
            // separators. StringBuilder grows past it when needed.
            val builder = StringBuilder(length * 3 + 2)
            builder.append("[")
            for (index in 0 until length) {
                if (index > 0) {
                    builder.append(", ")
                }
                val element = array[offset + index]
                // An element that is the collection itself is printed as a marker instead of being
                // appended, which would call back into that collection's toString. For example, a
                // 1, a null and a self reference produce "[1, null, (this Collection)]".
                if (element === thisCollection) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(element)
                }
            }
            return builder.append("]").toString()
        }

        /**
         * The header item is always added. Entry rows and the footer are added only when expanded,
         * so a collapsed section contributes a single item.
         */
        @JvmStatic
        fun categorySection(
            scope: LazyListScope,
            category: Category,
            entries: List<Any>,
            config: SectionConfig,
            expanded: Boolean,
            onHeaderClick: (Any?) -> Unit,
            onEntryClick: (Any?) -> Unit,
            onShowMoreClick: () -> Unit
        ) {
            scope.item {
                CategorySectionHeader(entries, config, expanded, category, onShowMoreClick, onEntryClick, onHeaderClick)
            }
            if (expanded) {
                // Entry keys come from entryKey and must be unique across the whole LazyColumn,
                // because Compose rejects duplicate item keys. The header and footer items have no
                // key.
                scope.items(entries, key = { entryKey(it) }) { entry ->
                    CategorySectionEntry(entry, config, onEntryClick, category, entries, onShowMoreClick)
                }
                scope.item {
                    CategorySectionFooter(config, onEntryClick, category, entries, onShowMoreClick)
                }
            }
        }

        /**
         * Owners without a default factory get CreationExtras.Empty rather than null.
         */
        @JvmStatic
        fun defaultCreationExtras(owner: ViewModelStoreOwner): CreationExtras =
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty

        /**
         * Uses t0.b_2.f on state.o() when the orientation read from k().e is Horizontal, and
         * t0.b_2.g for every other value.
         */
        @JvmStatic
        fun dragDelta(state: G.G_2): Float =
            if (state.k().e == z.e0_2.Horizontal) t0.b_2.f(state.o()) else t0.b_2.g(state.o())
    }

    abstract fun encodeWithSerializer(serializer: C7.a_2, value: Any?)

    /**
     * Every primitive writer in this class, this one included, defaults to encodeValue. A subclass
     * must override the specific method for each kind it accepts.
     */
    open fun encodeShortValue(value: Short) {
        encodeValue(value)
    }

    open fun encodeStringValue(value: String) {
        encodeValue(value)
    }

    /**
     * encodeElement always runs before the value, so the subclass handles the element position
     * before the value is written. The same order holds in every element method below.
     */
    open fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        encodeElement(descriptor, index)
        encodeStringValue(value)
    }

    /**
     * The message names the runtime class of both the value and this encoder. For example, an
     * unoverridden encodeShortValue(5) reports the Short class.
     */
    open fun encodeValue(value: Any) {
        throw SerializationException("Non-serializable ${value::class} is not supported by ${this::class} encoder")
    }

    /**
     * Empty by default, so subclasses override it only when they need work at structure start.
     */
    open fun onBeginStructure(descriptor: SerialDescriptor) {}

    abstract fun applyTransform(descriptor: TransformTarget, scaleX: Float, scaleY: Float)

    abstract fun getConfig(): AppConfig

    /**
     * Returning true means properties still holding their default values are written.
     */
    open fun shouldEncodeElementDefault(descriptor: SerialDescriptor): Boolean = true

    /**
     * Returns this encoder, so inline values go through the same primitive methods as ordinary
     * ones.
     */
    open fun asInlineEncoder(descriptor: SerialDescriptor): EncoderBase = this

    open fun encodeBooleanValue(value: Boolean) {
        encodeValue(value)
    }

    open fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        encodeElement(descriptor, index)
        encodeBooleanValue(value)
    }

    open fun encodeByteValue(value: Byte) {
        encodeValue(value)
    }

    open fun encodeCharValue(value: Char) {
        encodeValue(value)
    }

    open fun encodeDoubleValue(value: Double) {
        encodeValue(value)
    }

    abstract fun encodeElement(descriptor: SerialDescriptor, index: Int)

    /**
     * The ordinal goes straight to encodeValue, bypassing encodeIntValue. Overriding
     * encodeIntValue alone therefore still leaves enums rejected.
     */
    open fun encodeEnumValue(enumDescriptor: SerialDescriptor, ordinal: Int) {
        encodeValue(ordinal)
    }

    open fun encodeFloatValue(value: Float) {
        encodeValue(value)
    }

    abstract fun beginStructureFor(descriptor: SerialDescriptor): EncoderBase

    /**
     * Marks the element at [index] and returns the encoder for the nested structure it holds.
     */
    open fun encodeNestedStructure(descriptor: G7.f0_2, index: Int): EncoderBase {
        // The element is marked on the outer descriptor before beginStructureFor receives the
        // value of descriptor.i(index).
        encodeElement(descriptor, index)
        return beginStructureFor(descriptor.i(index))
    }

    open fun encodeIntValue(value: Int) {
        encodeValue(value)
    }

    /**
     * The parameter order is index, value, descriptor, unlike the other element methods that take
     * the descriptor first. Callers passing positional arguments must follow this order.
     */
    open fun encodeIntElement(index: Int, value: Int, descriptor: SerialDescriptor) {
        encodeElement(descriptor, index)
        encodeIntValue(value)
    }

    open fun encodeLongValue(value: Long) {
        encodeValue(value)
    }

    abstract fun encodeNullValue()

    /**
     * Encodes a possibly null element: the serializer handles null itself when its descriptor
     * allows it, otherwise null is written through [encodeNullValue].
     */
    open fun encodeNullableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: C7.a_2,
        value: Any?
    ) {
        encodeElement(descriptor, index)
        // encodeWithSerializer can receive null only in this first branch, when serializer.d().g()
        // is true.
        if (serializer.d().g()) {
            encodeWithSerializer(serializer, value)
        } else if (value == null) {
            encodeNullValue()
        } else {
            encodeWithSerializer(serializer, value)
        }
    }

    open fun encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: C7.a_2,
        value: Any?
    ) {
        // The value is handed over unchecked, so null handling rests entirely with the serializer
        // and encodeWithSerializer.
        encodeElement(descriptor, index)
        encodeWithSerializer(serializer, value)
    }
}
