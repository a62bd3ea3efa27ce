/*
 * Renders one of five small Compose bodies, chosen by the integer kind. These are a label that is
 * either a spinner or coloured text, a top app bar, a category row with an amount and a colour
 * chip, an item picker inside AppTheme, and an account row with a radio button. The value, data
 * and selected slots are untyped, and their meaning depends on kind. Each branch casts them to the
 * types it needs, so the caller must pair each kind with matching argument types. The two
 * secondary constructors fix kind at 2 and 3 and declare those argument types.
 */
package app.transaction

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.actions.ButtonLambda
import app.colors.AppTheme
import app.colors.appColors
import app.items.AccountBase
import app.navigation.NavigationIconLambda
import app.screen.ItemPickerLambda
import app.screen.SelectItemLambda
import app.topbar.TopBarActionsLambda
import app.topbar.TopBarSingletons
import app.ui.helpers.ColorChip
import app.ui.icons.CategoryIcon
import app.util.colorValue
import app.util2.CategoryDetails
import pw.mivorio.myincome.presentation.base.activity.SingleTransactionActivity

/**
 * Composable content bodies.
 * kind selects which body runs.
 */
class ContentLambda(
    val kind: Int,
    val value: Any?,
    val data: Any?,
    val selected: Boolean,
) : @Composable () -> Unit {

    /**
     * Builds a kind-2 category row: value is the row's click callback, data supplies the icon,
     * name and amount, and selected decides the amount's colour.
     */
    constructor(value: () -> Unit, data: CategoryDetails, selected: Boolean) :
        this(2, value, data, selected)

    /**
     * Builds a kind-3 picker: value is passed on as the picker's Int? argument, and selected
     * becomes AppTheme's darkTheme flag.
     */
    constructor(selected: Boolean, value: Int?, data: SingleTransactionActivity) :
        this(3, value, data, selected)

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        // Any kind other than 0 to 3 falls to the last branch, which renders an account row.
        when (kind) {
            0 -> {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val text = value as String?
                    if (text == null) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(14.dp),
                            strokeWidth = 2.dp,
                            strokeCap = StrokeCap.Round,
                        )
                    }
                    // With non-null text but selected false, neither child is emitted and the Row
                    // stays empty.
                    if (text != null && selected) {
                        val colorText = MaterialTheme.typography.titleMedium
                        val localAccent = data as LoadedState
                        // The colour follows the ordinal of input.kind: 0 gives the income colour,
                        // 1 gives the expense colour and 2 gives onSurface; any higher ordinal
                        // throws.
                        val typeColor = when (localAccent.input.kind.ordinal) {
                            0 -> appColors().income
                            1 -> appColors().expense
                            2 -> MaterialTheme.colorScheme.onSurface
                            else -> throw NoWhenBranchMatchedException()
                        }
                        Text(text = text, color = typeColor, style = colorText)
                    }
                }
            }
            1 -> {
                // These insets of 4dp above and 8dp below are passed in place of the bar's default
                // window insets.
                val insets = WindowInsets(top = 4.dp, bottom = 8.dp)
                // value becomes the navigation-icon callback and data the actions callback, and
                // selected is forwarded to the actions unchanged.
                val navigationIcon = NavigationIconLambda(value as () -> Unit, 14)
                val actions = TopBarActionsLambda(selected, data as () -> Unit, 0)
                TopAppBar(
                    title = TopBarSingletons.title,
                    navigationIcon = { navigationIcon() },
                    actions = { actions(this) },
                    windowInsets = insets,
                )
            }
            2 -> {
                val onClick = value as () -> Unit
                // remember keyed on onClick keeps the same ButtonLambda across recompositions and
                // builds a new one only when the callback changes.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = remember(onClick) { ButtonLambda(onClick, 6) })
                        .padding(horizontal = 12.dp)
                        .height(64.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val state = data as CategoryDetails
                    CategoryIcon(Modifier.size(40.dp), state.category.icon)
                    Column {
                        // When selected is true the amount uses the expense colour, and when it is
                        // false it uses the income colour.
                        val contentColor = if (selected) appColors().expense else appColors().income
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            val category = state.category
                            // weight(1f) with a one-line ellipsis lets a long name shrink while
                            // the amount keeps its full width.
                            Text(
                                text = category.name,
                                modifier = Modifier.weight(1f),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                            Text(
                                text = state.amountText,
                                color = contentColor,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        }
                        // The chip colour comes from the category's icon through colorValue, not
                        // from any colour field of the row.
                        val color = Color(colorValue(state.category.icon))
                        // The chip's click wrapper is remembered per state, so a different
                        // CategoryDetails gets a fresh SelectItemLambda.
                        ColorChip(
                            color = color,
                            onClick = remember(state) { SelectItemLambda(state, 20) },
                        )
                    }
                }
            }
            3 -> {
                val picker = ItemPickerLambda(14, value as Int?, data as SingleTransactionActivity)
                // In this branch selected is the dark-theme switch, not a selection flag.
                AppTheme(darkTheme = selected) {
                    picker()
                }
            }
            else -> {
                // value is the row's click callback, and data is the AccountBase that supplies the
                // title and subtitle.
                val onClick = value as () -> Unit
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = remember(onClick) { ButtonLambda(onClick, 18) })
                        .height(56.dp)
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Because onClick is null, the button has no click handling of its own: taps
                    // reach the row's clickable, and the button only mirrors selected.
                    RadioButton(selected = selected, onClick = null)
                    val weighted = Modifier.weight(1f)
                    val detail = data as AccountBase
                    val colorText = MaterialTheme.typography.bodyLarge
                    val colorName = MaterialTheme.colorScheme.onSurface
                    // The title takes the remaining width and is cut to one line, leaving the
                    // subtitle at its natural width after it.
                    Text(text = detail.title, modifier = weighted, color = colorName, maxLines = 1, style = colorText)
                    val subtitleStyle = MaterialTheme.typography.labelLarge
                    val subtitleColor = MaterialTheme.colorScheme.onSurfaceVariant
                    Text(text = detail.subtitle, color = subtitleColor, style = subtitleStyle)
                }
            }
        }
    }
}
