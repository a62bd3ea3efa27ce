/*
 * Collects stateless helpers for a calendar and accounts screen, plus conversion, encoding,
 * serialization and navigation utilities. The calendar path runs CalendarMonthGrid → WeekdayHeader
 * for the header row and CalendarDayCell → DayInfoRow for each day. AccountList owns the visible
 * and hidden account lists and a pending reorder event, which its launched effect, reorder
 * callback and list content all share. jsonArrayToList and jsonObjectToMap call each other to
 * convert nested JSON. The allInclusiveIcon getter fills the allInclusiveIconCache field on first
 * use and returns that instance after.
 */
package app.calendar.ui

import account.Account
import accountlist.AccountItemContent
import accountlist.AccountItemKey
import accountlist.AccountListContent
import accountlist.ListOrderUpdate
import accountlist.ReorderMove
import accountlist.SaveableStateInit
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.credentials.exceptions.GetCredentialCustomException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import androidx.credentials.internal.FrameworkClassParsingException
import borders.BorderSide
import calendar.CalendarDay
import calendar.CalendarMonth
import chart.ValueMarker
import chart.ValueSelectionListener
import common.ItemContentType
import components.AppLazyColumn
import keys.ItemKeySelector
import kotlinx.coroutines.CoroutineScope
import modifiers.borders
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import reorder.ReorderEvent
import routes.ItemRoute
import routes.ItemScreenContent
import theme.appColors
import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import java.util.UUID

object CalendarUiHelpers {
  /**
   * Null until the first read of allInclusiveIcon; within this object only that getter writes it,
   * and later reads return the stored instance.
   */
  @JvmField
  var allInclusiveIconCache: ImageVector? = null

  @JvmField
  var cachedIcon: ImageVector? = null

  @Throws(JSONException::class)
  fun jsonArrayToList(array: JSONArray): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    for (i in 0 until array.length()) {
      var value: Any? = array.get(i)
      if (value is JSONArray) {
        value = jsonArrayToList(value)
      } else if (value is JSONObject) {
        value = jsonObjectToMap(value)
      }
      list.add(value)
    }
    return list
  }

  @Throws(JSONException::class)
  fun jsonObjectToMap(json: JSONObject): r.e_2<String, Any?> {
    val map = r.e_2<String, Any?>(0)
    val keys = json.keys()
    while (keys.hasNext()) {
      val key = keys.next()
      var value: Any? = json.get(key)
      if (value is JSONArray) {
        value = jsonArrayToList(value)
      } else if (value is JSONObject) {
        value = jsonObjectToMap(value)
      } else if (value == JSONObject.NULL) {
        value = null
      }
      map.put(key, value)
    }
    return map
  }

  @Suppress("UNCHECKED_CAST")
  @Composable
  fun AccountList(
    modifier: Modifier,
    accounts: List<Account>,
    contentPadding: PaddingValues = PaddingValues(horizontal = 4.dp, vertical = 8.dp),
    onUpdateListOrder: (List<Account>) -> Unit,
    onAccountClick: (Account) -> Unit,
  ) {
    val listState = rememberLazyListState()
    val haptic = LocalHapticFeedback.current
    // Keyed on accounts, so both lists are rebuilt from the input whenever the caller passes a new
    // list instance. Any local reordering not yet reflected in accounts is replaced then.
    val visibleAccounts = remember(accounts) {
      mutableStateListOf(*accounts.filter { !it.isHidden }.toTypedArray())
    }
    val hiddenAccounts = remember(accounts) {
      mutableStateListOf(*accounts.filter { it.isHidden }.toTypedArray())
    }
    // Not keyed, so a pending move survives a change of the accounts input.
    val pendingMove = remember { mutableStateOf<ReorderEvent?>(null) }
    // Created through rememberSaveable, so this state is restored after activity recreation. Its
    // initial value comes from SaveableStateInit over the visible list.
    val hiddenExpanded = rememberSaveable(
      init = remember(visibleAccounts) { SaveableStateInit(0, visibleAccounts) } as () -> MutableState<*>,
    )
    // Keyed on pendingMove.value: each new event cancels any running ListOrderUpdate coroutine and
    // starts one that gets both lists, the callback and pendingMove itself.
    LaunchedEffect(
      pendingMove.value,
      remember(visibleAccounts, hiddenAccounts, onUpdateListOrder) {
        ListOrderUpdate(visibleAccounts, hiddenAccounts, onUpdateListOrder, pendingMove, null)
      } as suspend CoroutineScope.() -> Unit,
    )
    // The ReorderMove callback writes to the same pendingMove that the effect above watches, which
    // connects a drag in the list to the order update.
    val reorderState = ma.c_2.F(
      listState,
      remember(visibleAccounts, hiddenAccounts) {
        ReorderMove(visibleAccounts, hiddenAccounts, pendingMove, null, 0)
      },
      currentComposer,
    )
    AppLazyColumn(
      modifier = modifier,
      state = listState,
      contentPadding = contentPadding,
      content = remember(reorderState, visibleAccounts, haptic, onAccountClick, hiddenAccounts, hiddenExpanded) {
        AccountListContent(reorderState, visibleAccounts, onAccountClick, hiddenAccounts, pendingMove, haptic, hiddenExpanded, 0)
      } as LazyListScope.() -> Unit,
    )
  }

  @Composable
  fun CalendarDayCell(
    modifier: Modifier,
    day: CalendarDay,
    inMonth: Boolean,
    selected: Boolean,
    onClick: (CalendarDay) -> Unit,
  ) {
    val date = day.date
    val isSunday = date.dayOfWeek == DayOfWeek.SUNDAY
    Column(
      modifier = Modifier
        .background(if (inMonth) Color.Transparent else MaterialTheme.colorScheme.secondaryContainer, RectangleShape)
        .then(modifier)
        .clickable { onClick(day) }
        .padding(top = 8.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // Only a selected day gets a circular background, and a selected Sunday uses the error
      // container color instead of primary.
      val textModifier = if (selected && isSunday) {
        Modifier.background(MaterialTheme.colorScheme.errorContainer, CircleShape).padding(horizontal = 4.dp)
      } else if (selected) {
        Modifier.background(MaterialTheme.colorScheme.primary, CircleShape).padding(horizontal = 4.dp)
      } else {
        Modifier
      }
      // Priority order: selected Sunday, selected, Sunday, other. For example, an unselected
      // Sunday shows error-colored text with no circle.
      val textColor = if (selected && isSunday) {
        MaterialTheme.colorScheme.onErrorContainer
      } else if (selected) {
        MaterialTheme.colorScheme.onPrimary
      } else if (isSunday) {
        MaterialTheme.colorScheme.error
      } else {
        MaterialTheme.colorScheme.onSurface
      }
      // The first day of a month also shows the month number
      val label = if (date.dayOfMonth == 1) "${date.monthValue}.${date.dayOfMonth}" else date.dayOfMonth.toString()
      Text(
        text = label,
        modifier = textModifier,
        color = textColor.copy(alpha = if (inMonth) 1.0f else 0.7f),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall,
      )
      DayInfoRow(
        androidx.compose.foundation.layout.c_2.d(Modifier, 1.0f),
        day.isDimmed,
        inMonth,
        day.income,
        day.expenses,
        day.isSplit,
      )
    }
  }

  @Composable
  fun WeekdayHeader(
    modifier: Modifier,
    locale: Locale,
    dayOfWeek: DayOfWeek,
  ) {
    Text(
      text = dayOfWeek.getDisplayName(TextStyle.SHORT, locale),
      modifier = modifier.padding(bottom = 4.dp),
      color = if (dayOfWeek != DayOfWeek.SUNDAY) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.error,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.labelSmall,
    )
  }

  @Composable
  fun DayInfoRow(
    modifier: Modifier,
    isDimmed: Boolean,
    inMonth: Boolean,
    income: String?,
    expenses: String?,
    isSplit: Boolean,
  ) {
    Column(
      modifier = modifier,
      verticalArrangement = Arrangement.spacedBy(2.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      if (income != null) {
        Text(
          text = income,
          color = appColors().income.copy(alpha = if (inMonth && !isDimmed) 1.0f else 0.7f),
          textAlign = TextAlign.Justify,
          overflow = TextOverflow.Clip,
          maxLines = 1,
          style = MaterialTheme.typography.bodySmall.copy(fontSize = 9.sp),
        )
      }
      if (expenses != null) {
        Text(
          text = expenses,
          color = appColors().expense.copy(alpha = if (inMonth && !isDimmed) 1.0f else 0.7f),
          overflow = TextOverflow.Clip,
          maxLines = 1,
          style = MaterialTheme.typography.bodySmall.copy(fontSize = 9.sp),
        )
      }
      if (isSplit) {
        Icon(
          painter = painterResource(2131231047),
          contentDescription = null,
          modifier = androidx.compose.foundation.layout.c_2.o(Modifier, 14.0f).padding(2.dp),
          tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = if (inMonth && !isDimmed) 1.0f else 0.7f),
        )
      }
    }
  }

  /**
   * Fixes fontScale at 1.0, so sp values scale by density alone. With density 2.0, for example,
   * 10.sp converts to 20 px.
   */
  fun createDensity(density: Float): Density = Density(density, 1.0f)

  @Suppress("UNCHECKED_CAST")
  @Composable
  fun Dialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties,
    content: @Composable () -> Unit,
  ) {
    val view = LocalView.current
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val composition = rememberCompositionContext()
    // The dialog content reads through this state, so recomposing with a new content lambda shows
    // the new content without rebuilding the wrapper.
    val currentContent = rememberUpdatedState(content)
    // Saved with rememberSaveable, so the same UUID is passed to the wrapper after activity
    // recreation.
    val dialogId = rememberSaveable(init = l1.c_2.b as () -> UUID)
    // Keyed only on view and density. The onDismissRequest, properties and layoutDirection
    // captured here are the ones from the first composition. Newer values go through the
    // SideEffect below.
    val dialog = remember(view, density) {
      val wrapper = l1.p_2(onDismissRequest, properties, view, layoutDirection, density, dialogId)
      val dialogLayout = wrapper.q
      // Links the dialog's compose view to the caller's composition, so the content sees the
      // caller's composition locals.
      dialogLayout.setParentCompositionContext(composition)
      dialogLayout.t.value = composableLambdaInstance(488261145, true, Y.p_2(currentContent, 5))
      dialogLayout.v = true
      dialogLayout.c()
      wrapper
    }
    // Keyed on the wrapper, so l1.a_2 runs once for each wrapper instance with its dispose result.
    DisposableEffect(
      dialog,
      remember(dialog) { l1.a_2(dialog, 0) } as DisposableEffectScope.() -> DisposableEffectResult,
    )
    // Runs after every successful composition and hands the latest callback, properties and layout
    // direction to the existing wrapper through K.d0_2.
    SideEffect(
      remember(dialog, onDismissRequest, properties, layoutDirection) {
        K.d0_2(dialog, onDismissRequest, properties, layoutDirection, 5)
      } as () -> Unit,
    )
  }

  @Composable
  fun CalendarMonthGrid(
    modifier: Modifier,
    locale: Locale,
    month: CalendarMonth,
    onDayClick: (CalendarDay) -> Unit,
    today: LocalDate = LocalDate.now(),
  ) {
    Column(modifier = modifier) {
      Row {
        month.days.take(7).forEachIndexed { index, day ->
          val dayOfWeek = day.date.dayOfWeek
          WeekdayHeader(
            Modifier.weight(1.0f).borders(
              start = if (index != 0) BorderSide(MaterialTheme.colorScheme.outlineVariant) else null,
              bottom = BorderSide(MaterialTheme.colorScheme.outlineVariant),
            ),
            locale,
            dayOfWeek,
          )
        }
      }
      val days = month.days
      // Six rows of seven give 42 slots. Cell index is week * 7 + dayIndex; for example, week 2
      // and dayIndex 3 read days[17].
      for (week in 0 until 6) {
        Row(modifier = C.E_2.c(Modifier, 1.0f)) {
          for (dayIndex in 0 until 7) {
            val index = week * 7 + dayIndex
            // If month.days has fewer than 42 entries, the remaining slots emit nothing, and those
            // rows hold fewer cells.
            if (index < days.size) {
              val day = days[index]
              CalendarDayCell(
                androidx.compose.foundation.layout.c_2.d(Modifier.weight(1.0f), 1.0f).borders(
                  start = if (dayIndex != 0) BorderSide(MaterialTheme.colorScheme.outlineVariant) else null,
                  bottom = if (week != 5) BorderSide(MaterialTheme.colorScheme.outlineVariant) else null,
                ),
                day,
                month.range.contains(day.date),
                day.date == today,
                onDayClick,
              )
            }
          }
        }
      }
    }
  }

  @Composable
  fun DialogLayout(
    modifier: Modifier,
    content: @Composable () -> Unit,
  ) {
    // Measures and places content with the l1.d_2.b policy; this method adds nothing beyond the
    // modifier.
    Layout(content = content, modifier = modifier, measurePolicy = l1.d_2.b)
  }

  @Suppress("UNCHECKED_CAST")
  fun LazyListScope.accountItems(
    reorderState: Va.O_2,
    accounts: List<Account>,
    reorderEnabled: Boolean,
    onDragStarted: () -> Unit,
    onDragStopped: () -> Unit,
    onAccountClick: (Account) -> Unit,
  ) {
    val keySelector = ItemKeySelector(4)
    items(
      count = accounts.size,
      key = AccountItemKey(0, keySelector, accounts) as (Int) -> Any,
      contentType = ItemContentType(8, accounts) as (Int) -> Any?,
      itemContent = composableLambdaInstance(
        -632812321,
        true,
        AccountItemContent(accounts, reorderState, reorderEnabled, onDragStarted, onDragStopped, onAccountClick, 0),
      ) as @Composable LazyItemScope.(Int) -> Unit,
    )
  }

  /**
   * Traces: VISIBLE with nonzero alpha returns 2; GONE returns 3; INVISIBLE returns 4; VISIBLE
   * with alpha 0 also returns 4, so a fully transparent view counts the same as an invisible one.
   * Any other visibility value throws IllegalArgumentException.
   */
  fun View.operationState(): Int {
    val alpha = alpha
    var state = 4
    if (alpha != 0.0f || visibility != View.VISIBLE) {
      val visibility = visibility
      if (visibility != View.VISIBLE) {
        if (visibility != View.INVISIBLE) {
          if (visibility != View.GONE) {
            throw IllegalArgumentException("Unknown visibility $visibility")
          }
          state = 3
        }
      } else {
        state = 2
      }
    }
    return state
  }

  /**
   * Wraps name and version in a w5.a_2 value. It returns the builder's result for the w5.a_2 class
   * with e set to 1 and f taken from C5.k over that value.
   */
  fun libraryVersionComponent(name: String, version: String): Q4.b_2<*> {
    val libraryVersion = w5.a_2(name, version)
    val builder = Q4.b_2.b(w5.a_2::class.java)
    builder.e = 1
    builder.f = C5.k(libraryVersion, 4)
    return builder.b()
  }

  /**
   * Matches the full type string, which is a DOM exception prefix plus a slash and an error type.
   * Each match builds the exception through za.d_2.H with its own O1.a_2 value, the message and
   * domException. An unmatched type throws FrameworkClassParsingException, which the catch turns
   * into a GetCredentialCustomException that keeps the original type and message.
   */
  fun toGetCredentialException(type: String, message: String?): GetCredentialException {
    return try {
      val domException = GetPublicKeyCredentialDomException(O1.a_2(26), null)
      val exception = when (type) {
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ABORT_ERROR" ->
          za.d_2.H(O1.a_2(0), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_CONSTRAINT_ERROR" ->
          za.d_2.H(O1.a_2(1), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_CLONE_ERROR" ->
          za.d_2.H(O1.a_2("androidx.credentials.TYPE_DATA_CLONE_ERROR"), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_DATA_ERROR" ->
          za.d_2.H(O1.a_2(3), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_ENCODING_ERROR" ->
          za.d_2.H(O1.a_2(4), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR" ->
          za.d_2.H(O1.a_2("androidx.credentials.TYPE_HIERARCHY_REQUEST_ERROR"), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR" ->
          za.d_2.H(O1.a_2("androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR"), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_CHARACTER_ERROR" ->
          za.d_2.H(O1.a_2("androidx.credentials.TYPE_INVALID_CHARACTER_ERROR"), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_MODIFICATION_ERROR" ->
          za.d_2.H(O1.a_2("androidx.credentials.TYPE_INVALID_MODIFICATION_ERROR"), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR" ->
          za.d_2.H(O1.a_2("androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR"), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_INVALID_STATE_ERROR" ->
          za.d_2.H(O1.a_2(10), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NAMESPACE_ERROR" ->
          za.d_2.H(O1.a_2("androidx.credentials.TYPE_NAMESPACE_ERROR"), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NETWORK_ERROR" ->
          za.d_2.H(O1.a_2(12), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR" ->
          za.d_2.H(O1.a_2("androidx.credentials.TYPE_NO_MODIFICATION_ALLOWED_ERROR"), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_ALLOWED_ERROR" ->
          za.d_2.H(O1.a_2(14), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_FOUND_ERROR" ->
          za.d_2.H(O1.a_2("androidx.credentials.TYPE_NOT_FOUND_ERROR"), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_READABLE_ERROR" ->
          za.d_2.H(O1.a_2(16), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_NOT_SUPPORTED_ERROR" ->
          za.d_2.H(O1.a_2(17), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPERATION_ERROR" ->
          za.d_2.H(O1.a_2("androidx.credentials.TYPE_OPERATION_ERROR"), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_OPT_OUT_ERROR" ->
          za.d_2.H(O1.a_2("androidx.credentials.TYPE_OPT_OUT_ERROR"), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR" ->
          za.d_2.H(O1.a_2("androidx.credentials.TYPE_QUOTA_EXCEEDED_ERROR"), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_READ_ONLY_ERROR" ->
          za.d_2.H(O1.a_2("androidx.credentials.TYPE_READ_ONLY_ERROR"), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SECURITY_ERROR" ->
          za.d_2.H(O1.a_2(22), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_SYNTAX_ERROR" ->
          za.d_2.H(O1.a_2("androidx.credentials.TYPE_SYNTAX_ERROR"), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TIMEOUT_ERROR" ->
          za.d_2.H(O1.a_2(24), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR" ->
          za.d_2.H(O1.a_2("androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR"), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_UNKNOWN_ERROR" ->
          za.d_2.H(O1.a_2(26), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_VERSION_ERROR" ->
          za.d_2.H(O1.a_2("androidx.credentials.TYPE_VERSION_ERROR"), message, domException)
        "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR" ->
          za.d_2.H(O1.a_2("androidx.credentials.TYPE_WRONG_DOCUMENT_ERROR"), message, domException)
        else -> throw FrameworkClassParsingException()
      }
      // Only FrameworkClassParsingException is caught, so a ClassCastException from this cast
      // would reach the caller.
      exception as GetCredentialException
    } catch (e: FrameworkClassParsingException) {
      GetCredentialCustomException(type, message)
    }
  }

  /**
   * max only sets the initial builder capacity: the smaller of max and input.i().c, for example 40
   * when max is 100 and c is 40. The text appended comes from the branch below.
   */
  fun CharsetDecoder.decode(input: z7.i_2, max: Int): String {
    val builder = StringBuilder(minOf(max.toLong(), input.i().c).toInt())
    val charset = charset()
    // UTF-8 input goes straight through z7.j.e. Any other charset reads the bytes and decodes them
    // with the String constructor for charset(). That constructor replaces malformed input and
    // does not use this decoder's own error settings.
    if (charset == Charsets.UTF_8) {
      builder.append(z7.j.e(input))
    } else {
      I3.g_2.s(input)
      val bytes = z7.j.d(input, -1)
      A7.a_2.b
      builder.append(String(bytes, charset()))
    }
    return builder.toString()
  }

  @Suppress("UNCHECKED_CAST")
  fun decodeParameters(parameters: t6.w_2): t6.v_2 {
    val builder = ma.c_2.j()
    for (name in parameters.names() as Set<String>) {
      val values = parameters.o(name) ?: emptyList<String>()
      val decodedName = t6.b_2.d(name, 0, 0, false, 15)
      val decodedValues = (values as Iterable<String>).map { t6.b_2.d(it, 0, 0, true, 11) }
      builder.k(decodedName, decodedValues)
    }
    return t6.x_2(builder.a as Map<*, *>)
  }

  /**
   * Returns an empty buffer when fromIndex is not below toIndex. Otherwise it encodes from start
   * with za.d_2.R, appends each returned array in order, and moves start forward by that array's
   * length until start reaches toIndex.
   */
  fun encodeToBuffer(encoder: CharsetEncoder, input: String, fromIndex: Int, toIndex: Int): z7.a_2 {
    var start = fromIndex
    val buffer = z7.a_2()
    if (start < toIndex) {
      do {
        val bytes = za.d_2.R(encoder, input, start, toIndex)
        buffer.p(bytes, 0, bytes.size)
        val length = bytes.size
        check(length >= 0)
        start += length
      } while (start < toIndex)
    }
    return buffer
  }

  fun valuesEqual(first: Int, second: Int): Boolean = first == second

  /**
   * Follows the same builder steps as libraryVersionComponent. It also passes
   * Q4.j.c(Context::class.java) to builder.a and takes f from I5.a_2 over name and extractor,
   * instead of a fixed version.
   */
  fun contextLibraryVersionComponent(name: String, extractor: C4.i_2): Q4.b_2<*> {
    val builder = Q4.b_2.b(w5.a_2::class.java)
    builder.e = 1
    builder.a(Q4.j.c(Context::class.java))
    builder.f = I5.a_2(9, name, extractor)
    return builder.b()
  }

  /**
   * Built on first access and cached in allInclusiveIconCache, so every later read returns the
   * same ImageVector. It is a single filled path on a 24 by 24 viewport. Icon replaces the black
   * fill with its tint, and autoMirror is false, so the icon is not flipped in right-to-left
   * layouts.
   */
  val allInclusiveIcon: ImageVector
    get() {
      val cached = allInclusiveIconCache
      if (cached != null) {
        return cached
      }
      return ImageVector.Builder(
        name = "Rounded.AllInclusive",
        defaultWidth = 24.0f.dp,
        defaultHeight = 24.0f.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f,
        autoMirror = false,
      ).apply {
        path(fill = SolidColor(Color.Black)) {
          moveTo(20.22f, 6.86f)
          curveToRelative(-2.0f, -0.6f, -4.06f, -0.04f, -5.39f, 1.29f)
          lineTo(12.0f, 10.66f)
          lineTo(10.48f, 12.0f)
          horizontalLineToRelative(0.01f)
          lineTo(7.8f, 14.39f)
          curveToRelative(-0.81f, 0.81f, -1.95f, 1.15f, -3.12f, 0.92f)
          curveToRelative(-1.25f, -0.25f, -2.28f, -1.25f, -2.57f, -2.49f)
          curveToRelative(-0.52f, -2.23f, 1.16f, -4.2f, 3.29f, -4.2f)
          curveToRelative(0.91f, 0.0f, 1.76f, 0.35f, 2.44f, 1.03f)
          lineToRelative(0.47f, 0.41f)
          curveToRelative(0.38f, 0.34f, 0.95f, 0.34f, 1.33f, 0.0f)
          curveToRelative(0.45f, -0.4f, 0.45f, -1.1f, 0.0f, -1.5f)
          lineToRelative(-0.42f, -0.36f)
          curveTo(8.2f, 7.18f, 6.84f, 6.62f, 5.4f, 6.62f)
          curveTo(2.42f, 6.62f, 0.0f, 9.04f, 0.0f, 12.0f)
          reflectiveCurveToRelative(2.42f, 5.38f, 5.4f, 5.38f)
          curveToRelative(1.44f, 0.0f, 2.8f, -0.56f, 3.77f, -1.53f)
          lineToRelative(2.83f, -2.5f)
          lineToRelative(0.01f, 0.01f)
          lineTo(13.52f, 12.0f)
          horizontalLineToRelative(-0.01f)
          lineToRelative(2.69f, -2.39f)
          curveToRelative(0.81f, -0.81f, 1.95f, -1.15f, 3.12f, -0.92f)
          curveToRelative(1.25f, 0.25f, 2.28f, 1.25f, 2.57f, 2.49f)
          curveToRelative(0.52f, 2.23f, -1.16f, 4.2f, -3.29f, 4.2f)
          curveToRelative(-0.9f, 0.0f, -1.76f, -0.35f, -2.44f, -1.03f)
          lineToRelative(-0.48f, -0.42f)
          curveToRelative(-0.38f, -0.34f, -0.95f, -0.34f, -1.33f, 0.0f)
          curveToRelative(-0.45f, 0.4f, -0.45f, 1.1f, 0.0f, 1.5f)
          lineToRelative(0.42f, 0.37f)
          curveToRelative(1.02f, 1.01f, 2.37f, 1.57f, 3.82f, 1.57f)
          curveToRelative(3.27f, 0.0f, 5.86f, -2.9f, 5.33f, -6.25f)
          curveToRelative(-0.3f, -1.99f, -1.77f, -3.69f, -3.7f, -4.26f)
          close()
        }
      }.build().also { allInclusiveIconCache = it }
    }

  /**
   * Combines two tests into bit flags: 1 when source.a finds a1.z_2.d at index 0 or higher, and 2
   * when a1.v_2.a(mode, 1) is true. For example, found and matching gives 3, found only gives 1,
   * and neither gives 0.
   */
  fun resolveFlags(source: a1.z_2, mode: Int): Int {
    val index = source.a(a1.z_2.d)
    var flags = 0
    val found = index >= 0
    val matchesMode = a1.v_2.a(mode, 1)
    if (matchesMode && found) {
      flags = 3
    } else if (found) {
      flags = 1
    } else if (matchesMode) {
      flags = 2
    }
    return flags
  }

  /**
   * Maps the split value to a y pixel: subtract yRange.a, divide by yRange.a(), then measure that
   * fraction of the height up from bottom and round up. For example, with top 0, bottom 200,
   * yRange.a 0, yRange.a() 100 and a split value of 25: the fraction is 0.25, giving ceil(200 -
   * 50) = 150.
   */
  fun T5.f_2.bottomSplitOffset(splitY: (Any?) -> Number, offset: Float, axisPosition: U5.f_2?): Float {
    val context = this.a
    val yRange = context.g().d(axisPosition)
    val drawBounds = this.b
    val bottom = drawBounds.bottom
    val splitFraction = ((splitY(context.c().d).toDouble() - yRange.a) / yRange.a()).toFloat()
    val splitPosition = kotlin.math.ceil((bottom - drawBounds.height() * splitFraction).toDouble()).toFloat()
    // Clamping happens before offset is added, so a nonzero offset can move the result outside the
    // bounds. coerceIn throws if top is greater than bottom.
    return splitPosition.coerceIn(drawBounds.top..drawBounds.bottom) + offset
  }

  /**
   * Runs the caller's block on a fresh o2.J_2, then copies its fields into builder.a. A pop-up-to
   * route object wins over a numeric id: when g is set, the id is derived from the route's class,
   * and the route object is also stored on the result's h.
   */
  fun buildNavOptions(optionsBuilder: o2.J_2.() -> Unit): o2.I_2 {
    val builder = o2.J_2()
    builder.optionsBuilder()
    val launchSingleTop = builder.b
    val navBuilder = builder.a
    navBuilder.a = launchSingleTop
    navBuilder.b = builder.c
    val popUpToRoute = builder.g
    // When a route is given, builder.d is ignored and c comes from the route class.
    if (popUpToRoute != null) {
      val inclusive = builder.e
      val saveState = builder.f
      navBuilder.d = popUpToRoute
      navBuilder.c = q2.d_2.b(za.d_2.f0(popUpToRoute::class))
      navBuilder.e = inclusive
      navBuilder.f = saveState
    } else {
      val popUpToId = builder.d
      val inclusive = builder.e
      val saveState = builder.f
      navBuilder.c = popUpToId
      navBuilder.e = inclusive
      navBuilder.f = saveState
    }
    val popUpToRouteObject = navBuilder.d
    // Rebuilding c from the route class here keeps the id consistent with the route object stored
    // on h.
    return if (popUpToRouteObject != null) {
      val options = o2.I_2(
        navBuilder.a,
        navBuilder.b,
        q2.d_2.b(za.d_2.f0(popUpToRouteObject::class)),
        navBuilder.e,
        navBuilder.f,
        navBuilder.g,
        navBuilder.h,
      )
      options.h = popUpToRouteObject
      options
    } else {
      o2.I_2(navBuilder.a, navBuilder.b, navBuilder.c, navBuilder.e, navBuilder.f, navBuilder.g, navBuilder.h)
    }
  }

  /**
   * Navigates to ItemRoute with the given id, which may be null, using the optional options.
   */
  fun o2.F_2.navigateToItem(itemId: Int?, navOptions: o2.I_2?) {
    o(ItemRoute(itemId), navOptions)
  }

  @Composable
  fun rememberValueMarker(): ValueMarker {
    val fill = L6.B_2.z(MaterialTheme.colorScheme.surface)
    val shape = d6.f_2.e
    val indicatorComponent = G3.a_2.D(fill, shape, null, currentComposer, 60)
    val innerComponent = G3.a_2.D(null, shape, null, currentComposer, 61)
    val lineComponent = G3.a_2.B(
      G3.a_2.D(null, shape, null, currentComposer, 61),
      G3.a_2.B(innerComponent, indicatorComponent, currentComposer),
      currentComposer,
    )
    val guideline = ha.a_2.y(currentComposer)
    return remember(lineComponent, guideline) {
      val margins = Z5.c_2.e
      // The label uses the default typeface, normal alignment and TruncateAt.END, with the same
      // margins object passed twice.
      val label = a6.h_2(
        0,
        Typeface.DEFAULT,
        0.0f,
        android.text.Layout.Alignment.ALIGN_NORMAL,
        null,
        1,
        TextUtils.TruncateAt.END,
        margins,
        margins,
        null,
        a6.f_2.a(),
      )
      ValueMarker(label, C7.c_2(indicatorComponent, 28), guideline)
    }
  }

  @Composable
  fun rememberValueSelectionListener(model: U8.c_2, onXValueSelected: (Double) -> Unit): ValueSelectionListener {
    val currentOnXValueSelected = rememberUpdatedState(onXValueSelected)
    return remember(model) { ValueSelectionListener(currentOnXValueSelected, model) }
  }

  @Suppress("UNCHECKED_CAST")
  fun serializerOrNull(
    module: o5.e_2,
    type: d7.m_2,
    failOnMissingTypeArgSerializer: Boolean,
  ): C7.a_2<*>? {
    val rootClass = G7.b0_2.h(type)
    val isNullable = type.b()
    val typeArguments = (type.a() as Iterable<d7.o_2>).map { projection ->
      val argumentType = projection.b
      if (argumentType == null) {
        throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $argumentType")
      }
      argumentType
    }
    val cachedSerializer: C7.a_2<*>? = if (typeArguments.isEmpty()) {
      if (!isNullable) {
        C7.h_2.a.g(rootClass)
      } else {
        C7.h_2.b.g(rootClass)
      }
    } else {
      val result: Any? = if (!isNullable) {
        C7.h_2.c.a(rootClass, typeArguments)
      } else {
        C7.h_2.d.a(rootClass, typeArguments)
      }
      (if (result is K6.l_2) null else result) as C7.a_2<*>?
    }
    // Cache hits come from caches already split by nullability, so they return without the
    // nullable wrap below.
    if (cachedSerializer != null) {
      return cachedSerializer
    }
    val serializer: C7.a_2<*>? = if (typeArguments.isEmpty()) {
      // If za.d_2.g0 finds nothing, C7.d_2 is used only when G7.b0_2.g accepts the class;
      // otherwise the result is null.
      za.d_2.g0(rootClass) ?: if (G7.b0_2.g(rootClass)) C7.d_2(rootClass) else null
    } else {
      // Returns null as soon as any argument serializer cannot be resolved, unless i0 throws first
      // under failOnMissingTypeArgSerializer.
      val argumentSerializers = za.d_2.i0(module, typeArguments, failOnMissingTypeArgSerializer) ?: return null
      za.d_2.d0(rootClass, argumentSerializers, C7.i_2(0, typeArguments))
        ?: if (G7.b0_2.g(rootClass)) C7.d_2(rootClass) else null
    }
    return if (serializer != null) {
      // Only a freshly built serializer for a nullable type is wrapped with Ha.c_2.t.
      if (isNullable) Ha.c_2.t(serializer) else serializer
    } else {
      null
    }
  }

  /**
   * Registers the ItemRoute screen: it looks up the E9.j navigator from this.g, builds a
   * destination whose content is ItemScreenContent(onBack), sets i to 1, and appends the result to
   * this.i.
   */
  fun o2.D_2.itemDestination(onBack: () -> Unit) {
    val content = composableLambdaInstance(1115008867, true, ItemScreenContent(onBack))
    val navigator = this.g.b(B4.b_2.U(E9.j::class.java)) as E9.j
    val destinationBuilder = E9.k(navigator, ItemRoute::class, content)
    destinationBuilder.i = 1
    this.i.add(destinationBuilder.a())
  }
}
