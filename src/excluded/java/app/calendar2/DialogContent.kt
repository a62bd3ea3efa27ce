/*
 * Renders one of three Compose contents from a single class whose ten constructor slots are reused
 * with different meanings: a calendar view that switches among list, agenda, month and grid
 * layouts, a credentials form with email, password and confirmation fields, and a repeat-end
 * chooser for a dialog. Each secondary constructor fixes the kind and packs its arguments into the
 * shared untyped slots in its own order, and the matching private renderer casts them back, so the
 * casts must stay in step with the constructor that filled them. render is the single entry point,
 * and its argument must be the LayoutMode, PaddingValues or ColumnScope that kind expects, or a
 * cast fails at runtime. All state lives in MutableState objects supplied by the caller, so the
 * caller sees bar visibility, form input and the chosen repeat end through those same objects.
 */
package app.calendar2

import account.submitCredentials
import agenda.AgendaLayout
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import auth.AuthUiState
import calendar.GridLayout
import calendar.MonthLayout
import components.EmailField
import components.FormFooter
import components.PasswordField
import components.SubmitButton
import dates.formatDate
import fields.CountFieldDecoration
import navigation.Navigator
import recurrence.RepeatEnd
import settings.Appearance
import theme.BottomBarHeight
import theme.FieldMinHeight
import widget.ClickableField
import java.time.LocalDate
import java.util.Locale

// kind selects which of the three contents this instance renders
@Suppress("UNCHECKED_CAST")
class DialogContent private constructor(
    private val kind: Int,
    private val target: Any?,
    private val firstState: MutableState<*>,
    private val secondary: Any?,
    private val extra: Any?,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val tertiary: Any?,
    private val payload: Any?,
    private val trailing: Any?,
) {
    /**
     * Builds kind 2, the repeat-end chooser; slot order differs from parameter order (locale goes
     * to extra, count to payload, decorationState to trailing), matching the casts in
     * renderCustomDialog.
     */
    constructor(
        neverSource: MutableInteractionSource,
        repeatEnd: MutableState<RepeatEnd>,
        dateSource: MutableInteractionSource,
        locale: Locale,
        endDate: MutableState<LocalDate>,
        showDatePicker: MutableState<Boolean>,
        countSource: MutableInteractionSource,
        count: MutableState<Int?>,
        decorationState: MutableState<*>,
    ) : this(
        2, neverSource, repeatEnd, dateSource, locale, endDate, showDatePicker, countSource, count,
        decorationState,
    )

    /**
     * Builds kind 0, the layout switcher; navigator lands in secondary and itemNavigator in
     * tertiary, so list rows navigate through the first while the second is handed to ListLayout
     * as it stands.
     */
    constructor(
        state: LayoutState,
        scrollVisible: MutableState<Boolean>,
        navigator: Navigator,
        itemNavigator: Navigator,
        scrollToTop: MutableState<Boolean>,
        locale: Locale,
        onOpen: Function2<Any?, Any?, Unit>,
        selection: MutableState<*>,
        appearance: Appearance,
    ) : this(
        0, state, scrollVisible, navigator, locale, scrollToTop, selection, itemNavigator, onOpen,
        appearance,
    )

    /**
     * Builds kind 1, the credentials form; emailError goes to secondState but passwordError to
     * extra, so swapping those two arguments here would swap which field shows which message.
     */
    constructor(
        uiState: AuthUiState,
        focusManager: FocusManager,
        context: Context,
        onSubmit: Function2<Any?, Any?, Unit>,
        email: MutableState<TextFieldValue>,
        emailError: MutableState<String?>,
        password: MutableState<TextFieldValue>,
        passwordError: MutableState<String?>,
        confirmation: MutableState<TextFieldValue>,
    ) : this(
        1, uiState, email, focusManager, passwordError, emailError, password, context, onSubmit,
        confirmation,
    )

    @Composable
    fun render(first: Any?) {
        // Only kinds 0 and 1 are matched explicitly; any other value, including the 2 set by the
        // repeat-end constructor, falls to the ColumnScope renderer.
        when (kind) {
            0 -> renderLayoutMode(first as LayoutMode)
            1 -> renderInnerPadding(first as PaddingValues)
            else -> (first as ColumnScope).renderCustomDialog()
        }
    }

    @Composable
    private fun renderLayoutMode(layoutMode: LayoutMode) {
        val state = target as LayoutState
        val scrollVisible = firstState as MutableState<Boolean>
        val scrollToTop = secondState as MutableState<Boolean>
        val content = state.content
        // Branches are chosen by ordinal, so routing depends on the declaration order of
        // LayoutMode's constants, and ordinals above 3 throw; each branch renders nothing when
        // state.content is not the type that branch expects.
        when (layoutMode.ordinal) {
            0 -> {
                val listContent = content as? ListLayoutContent
                if (listContent != null) {
                    val listState = rememberLazyListState()
                    // derivedStateOf makes atTop change only when the first visible index crosses
                    // zero, not on every scrolled pixel, so the effect below restarts only then:
                    // scrolling from item 0 to item 1 sets scrollVisible false, and returning to 0
                    // sets it true.
                    val atTop = remember { derivedStateOf { listState.firstVisibleItemIndex == 0 } }
                    LaunchedEffect(atTop.value) { scrollVisible.value = atTop.value }
                    // Keyed on content, so a pending scrollToTop request is served when this
                    // branch first composes or new content arrives, and is then cleared; a request
                    // raised with no content change waits for the next change.
                    LaunchedEffect(content) {
                        if (scrollToTop.value) {
                            listState.scrollToItem(0)
                            scrollToTop.value = false
                        }
                    }
                    // List rows navigate through navigator directly rather than through onOpen, so
                    // the current selection is not passed along in this mode.
                    val navigator = secondary as Navigator
                    // The top padding adds 2.dp over the bar height in this mode; the agenda and
                    // grid branches use the bar height alone.
                    ListLayout(
                        Modifier.nestedScroll(rememberToolbarScrollConnection(listState, scrollVisible)),
                        PaddingValues(top = TopBarHeight + 2.dp, bottom = bottomBarPadding()),
                        listState,
                        listContent.items,
                        { navigator.navigate(it) },
                        tertiary as Navigator,
                    )
                }
            }
            1 -> {
                // onOpen gets the tapped item plus selection.value read at tap time rather than at
                // composition, so each tap sees the selection current at that moment.
                val onOpen = payload as Function2<Any?, Any?, Unit>
                val selection = thirdState
                val agendaContent = content as? AgendaLayoutContent
                if (agendaContent != null) {
                    val listState = rememberLazyListState()
                    val atTop = remember { derivedStateOf { listState.firstVisibleItemIndex == 0 } }
                    LaunchedEffect(atTop.value) { scrollVisible.value = atTop.value }
                    LaunchedEffect(content) {
                        if (scrollToTop.value) {
                            listState.scrollToItem(0)
                            scrollToTop.value = false
                        }
                    }
                    AgendaLayout(
                        Modifier.nestedScroll(rememberToolbarScrollConnection(listState, scrollVisible)),
                        extra as Locale,
                        agendaContent.items,
                        null,
                        PaddingValues(top = TopBarHeight, bottom = bottomBarPadding()),
                        listState,
                        { onOpen(it, selection.value) },
                    )
                }
            }
            2 -> {
                val onOpen = payload as Function2<Any?, Any?, Unit>
                val selection = thirdState
                val monthContent = content as? MonthLayoutContent
                if (monthContent != null) {
                    // The month layout does not scroll, so the bars always stay visible
                    LaunchedEffect(Unit) { scrollVisible.value = true }
                    // This branch pads with 6.dp over the top bar and with the fixed
                    // BottomBarHeight instead of bottomBarPadding(), and it attaches no nested
                    // scroll connection.
                    MonthLayout(
                        Modifier.padding(top = TopBarHeight + 6.dp, bottom = BottomBarHeight),
                        extra as Locale,
                        monthContent,
                        { onOpen(it, selection.value) },
                        null,
                    )
                }
            }
            3 -> {
                val onOpen = payload as Function2<Any?, Any?, Unit>
                val selection = thirdState
                val gridContent = content as? GridLayoutContent
                if (gridContent != null) {
                    val listState = rememberLazyListState()
                    val atTop = remember { derivedStateOf { listState.firstVisibleItemIndex == 0 } }
                    LaunchedEffect(atTop.value) { scrollVisible.value = atTop.value }
                    LaunchedEffect(content) {
                        if (scrollToTop.value) {
                            listState.scrollToItem(0)
                            scrollToTop.value = false
                        }
                    }
                    // Grid colors come from the appearance's current value, read on each
                    // composition of this branch.
                    GridLayout(
                        Modifier.nestedScroll(rememberToolbarScrollConnection(listState, scrollVisible)),
                        (trailing as Appearance).current.colors,
                        gridContent.items,
                        PaddingValues(top = TopBarHeight, bottom = bottomBarPadding()),
                        listState,
                        { onOpen(it, selection.value) },
                    )
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @Composable
    private fun renderInnerPadding(innerPadding: PaddingValues) {
        // These casts mirror the third constructor's slot order, where password sits in thirdState
        // and passwordError in extra.
        val uiState = target as AuthUiState
        val focusManager = secondary as FocusManager
        val email = firstState as MutableState<TextFieldValue>
        val emailError = secondState as MutableState<String?>
        val password = thirdState as MutableState<TextFieldValue>
        val passwordError = extra as MutableState<String?>
        val confirmation = trailing as MutableState<TextFieldValue>
        Column(
            modifier = Modifier.padding(innerPadding).padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Every field is disabled while uiState.isLoading is true; the email field's IME
            // action moves focus down to the password field.
            EmailField(
                Modifier.defaultMinSize(minHeight = FieldMinHeight).fillMaxWidth(),
                email.value,
                !uiState.isLoading,
                emailError.value,
                { email.value = it },
                { focusManager.moveFocus(FocusDirection.Down) },
            )
            // Next moves focus on to the confirmation field, so the keyboard walks the fields top
            // to bottom and ends at Done on the confirmation.
            PasswordField(
                Modifier.defaultMinSize(minHeight = FieldMinHeight).fillMaxWidth(),
                stringResource(2131886146),
                password.value,
                !uiState.isLoading,
                passwordError.value,
                KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
                KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                { password.value = it },
            )
            // The confirmation field has no error state of its own; it only mirrors whether
            // passwordError is set.
            PasswordField(
                Modifier.defaultMinSize(minHeight = FieldMinHeight).fillMaxWidth(),
                stringResource(2131886156),
                confirmation.value,
                !uiState.isLoading,
                // An empty error only marks the field; the message is shown on the password field
                if (passwordError.value != null) "" else null,
                KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                KeyboardActions(onDone = { focusManager.clearFocus() }),
                { confirmation.value = it },
            )
            Spacer(Modifier.size(2.dp))
            // The click passes the MutableState holders themselves rather than their values, so
            // submitCredentials works on the input as it stands at click time.
            SubmitButton(
                null,
                uiState.isLoading,
                {
                    submitCredentials(
                        focusManager,
                        tertiary as Context,
                        payload as Function2<Any?, Any?, Unit>,
                        email,
                        password,
                        confirmation,
                        emailError,
                        passwordError,
                    )
                },
            )
            // weight(1f) takes all leftover column height, pushing the footer to the bottom of the
            // padded area; it shrinks to zero when the fields fill the height.
            Spacer(Modifier.weight(1f))
            FormFooter(Modifier.padding(horizontal = 6.dp, vertical = 12.dp))
        }
    }

    @Composable
    private fun ColumnScope.renderCustomDialog() {
        // These casts mirror the first constructor's slot order, where count sits in payload and
        // the date picker flag in thirdState.
        val neverSource = target as MutableInteractionSource
        val repeatEnd = firstState as MutableState<RepeatEnd>
        val dateSource = secondary as MutableInteractionSource
        val locale = extra as Locale
        val endDate = secondState as MutableState<LocalDate>
        val showDatePicker = thirdState as MutableState<Boolean>
        val countSource = tertiary as MutableInteractionSource
        val count = payload as MutableState<Int?>
        val decorationState = trailing as MutableState<*>
        // Nearly every choice below clears focus first, so the count field's keyboard closes when
        // another option is picked.
        val focusManager = LocalFocusManager.current

        // The whole row is clickable with no indication of its own but shares neverSource with the
        // radio button, so a press anywhere on the row shows on the radio button's indication.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(interactionSource = neverSource, indication = null) {
                    focusManager.clearFocus()
                    repeatEnd.value = RepeatEnd.NEVER
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(
                selected = repeatEnd.value == RepeatEnd.NEVER,
                onClick = {
                    focusManager.clearFocus()
                    repeatEnd.value = RepeatEnd.NEVER
                },
                interactionSource = neverSource,
            )
            Text(stringResource(2131886305))
        }
        Spacer(Modifier.size(12.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(
                selected = repeatEnd.value == RepeatEnd.DATE,
                onClick = {
                    focusManager.clearFocus()
                    repeatEnd.value = RepeatEnd.DATE
                },
                interactionSource = dateSource,
            )
            val dateLabel = stringResource(2131886684)
            // The label and its spacer appear only when the resource resolves to a non-empty
            // string; otherwise the radio button sits directly beside the field.
            if (dateLabel.isNotEmpty()) {
                Text(
                    dateLabel,
                    Modifier.clickable(interactionSource = dateSource, indication = null) {
                        focusManager.clearFocus()
                        repeatEnd.value = RepeatEnd.DATE
                    },
                )
                Spacer(Modifier.size(8.dp))
            }
            // Clicking only raises showDatePicker; the field just displays endDate through
            // formatDate with the given locale, so it updates whenever endDate is written
            // elsewhere.
            ClickableField(
                modifier = Modifier.weight(1f),
                value = formatDate(endDate.value, false, locale, 3),
                label = stringResource(2131886272),
                onClick = {
                    focusManager.clearFocus()
                    showDatePicker.value = true
                },
            )
        }
        Spacer(Modifier.size(12.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(
                selected = repeatEnd.value == RepeatEnd.COUNT,
                onClick = {
                    focusManager.clearFocus()
                    repeatEnd.value = RepeatEnd.COUNT
                },
                interactionSource = countSource,
            )
            // Same rule as the date label; the label shares countSource so its presses show on the
            // count radio button.
            val countLabel = stringResource(2131886683)
            if (countLabel.isNotEmpty()) {
                Text(
                    countLabel,
                    Modifier.clickable(interactionSource = countSource, indication = null) {
                        repeatEnd.value = RepeatEnd.COUNT
                    },
                )
                Spacer(Modifier.size(8.dp))
            }
            // A null count shows as an empty field rather than the text "null".
            val countText = if (count.value != null) count.value.toString() else ""
            // The shown text is rebuilt from the parsed count, so the field holds only a canonical
            // number: typing "007" stores 7 and shows "7", while "-" or a value past Int.MAX_VALUE
            // parses to null and empties the field; any edit also selects COUNT.
            BasicTextField(
                value = countText,
                onValueChange = {
                    count.value = it.toIntOrNull()
                    repeatEnd.value = RepeatEnd.COUNT
                },
                textStyle = MaterialTheme.typography.bodyLarge.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                singleLine = true,
                cursorBrush = SolidColor(MaterialTheme.colorScheme.onSurface),
                decorationBox = { innerTextField -> CountFieldDecoration(decorationState, innerTextField) },
            )
            Spacer(Modifier.size(8.dp))
            // count serves as the plural quantity, with 1 used when it is null: an empty field
            // picks the form for 1, while count 3 picks the form for 3.
            Text(
                pluralStringResource(2131755017, count.value ?: 1),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
