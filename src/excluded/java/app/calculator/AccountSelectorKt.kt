/*
 * Renders horizontally scrolling chip strips for picking an account, a category or a subcategory,
 * each chip animating its colors, icon size and spacing when selected. AccountList, CategoryList
 * and SubcategoryList adapt their domain lists to the generic ItemList, which lays items out in a
 * LazyRow keyed by id and keeps the selected chip scrolled into view. AccountRow and CategoryRow
 * draw one chip each. Selection is never stored here: callers pass the selected id in and receive
 * clicks back through the select callbacks.
 */
package app.calculator

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.account.Account
import app.category.Category
import app.category.Subcategory
import app.colors.LocalBalanceHidden
import app.format.formatMoney
import app.model.CurrencyFormat
import app.model.IconStyle
import app.style.iconColor
import app.style.iconDrawable
import app.transaction.AccountItem
import app.transaction.CreateAccountItem
import app.transaction.ExistingAccountItem
import app.ui.icons.AddAccountIcon
import app.ui.icons.IconBadgeShape

/**
 * Both chip kinds cap their width at rowWidth, so long names are ellipsized instead of widening
 * the chip; rowHeight is only a minimum height, used by account chips.
 */
val rowWidth = 220.dp
val rowHeight = 43.dp

@Composable
fun AccountRow(
    account: AccountItem,
    currencyFormat: CurrencyFormat,
    isBalanceHidden: Boolean,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Because this when is an expression, Kotlin requires it to be exhaustive, so these two
    // branches cover every AccountItem; CreateAccountItem is matched by equality as a single
    // object, not with is.
    val name = when (account) {
        CreateAccountItem -> stringResource(R.string.create_account_label)
        is ExistingAccountItem -> account.account.name
    }
    // This color fills the badge, tints the ripple and becomes the selected background, so an
    // account chip's look follows its icon style while the create entry uses the theme's tertiary
    // color.
    val accountColor = when (account) {
        CreateAccountItem -> MaterialTheme.colorScheme.tertiary
        is ExistingAccountItem -> Color(iconColor(account.account.icon))
    }
    // Each animate*AsState call tweens from its current value to the new target whenever
    // isSelected flips, so selecting a chip crossfades instead of snapping.
    val backgroundColor by animateColorAsState(
        targetValue = if (isSelected) accountColor else MaterialTheme.colorScheme.secondaryContainer,
        label = "Account background color"
    )
    val nameColor by animateColorAsState(
        targetValue = if (isSelected) Color.White else MaterialTheme.colorScheme.onSurface,
        label = "Account name color"
    )
    val balanceColor by animateColorAsState(
        targetValue = if (isSelected) Color.White else MaterialTheme.colorScheme.onSurfaceVariant,
        label = "Account balance color"
    )
    // When selected, the icon grows from 14dp to 18dp inside the fixed 24dp badge, and the gap to
    // the name shrinks from 8dp to 4dp.
    val iconSize by animateDpAsState(
        targetValue = if (isSelected) 18.dp else 14.dp,
        label = "Account icon size"
    )
    val iconSpacing by animateDpAsState(
        targetValue = if (isSelected) 4.dp else 8.dp,
        label = "Account icon & name space"
    )

    // Modifier order matters: clip comes before clickable and drawBehind, so both the ripple and
    // the background rectangle stay inside the rounded shape, and padding comes last, so it insets
    // only the content and not the touch or painted area.
    Row(
        modifier = modifier
            .sizeIn(minHeight = rowHeight, maxWidth = rowWidth)
            .clip(MaterialTheme.shapes.medium)
            .clickable(
                interactionSource = null,
                indication = ripple(color = accountColor.copy(alpha = 0.2f)),
                onClick = onClick
            )
            .drawBehind { drawRect(backgroundColor) }
            .padding(start = 4.dp, end = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(iconSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge stacks a white icon centered on a 24dp shape filled with the account color.
        Box(contentAlignment = Alignment.Center) {
            Box(Modifier.size(24.dp).background(accountColor, IconBadgeShape))
            when (account) {
                CreateAccountItem -> Icon(
                    imageVector = AddAccountIcon,
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    tint = Color.White
                )
                is ExistingAccountItem -> Icon(
                    painter = painterResource(iconDrawable(account.account.icon)),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    tint = Color.White
                )
            }
        }
        Column(modifier = Modifier.padding(vertical = 2.dp)) {
            // The name stays on one line and is ellipsized when it exceeds rowWidth;
            // includeFontPadding keeps the platform's extra font padding on this line.
            Text(
                text = name,
                color = nameColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge.copy(
                    platformStyle = PlatformTextStyle(includeFontPadding = true)
                )
            )
            // The balance line is only shown for real accounts and when balances are not hidden
            if (!isBalanceHidden && account is ExistingAccountItem) {
                // The smart cast from the is check above lets the row read the wrapped account's
                // balance and currency for formatting.
                val details = account.account
                Text(
                    text = formatMoney(details.balance, details.currency, currencyFormat),
                    color = balanceColor,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}

/**
 * Wraps every Account as an ExistingAccountItem, so this list never shows the create entry. The
 * hidden-balance flag is read once from LocalBalanceHidden here and passed to every row.
 */
@Composable
fun AccountList(
    accounts: List<Account>,
    currencyFormat: CurrencyFormat,
    selectedId: Int?,
    onAccountSelect: (Account) -> Unit,
    modifier: Modifier = Modifier
) {
    val isBalanceHidden = LocalBalanceHidden.current
    ItemList(
        modifier = modifier,
        items = accounts,
        selectedId = selectedId,
        getItemId = { it.id },
        content = { account, isSelected ->
            AccountRow(
                account = ExistingAccountItem(account),
                currencyFormat = currencyFormat,
                isBalanceHidden = isBalanceHidden,
                isSelected = isSelected,
                onClick = { onAccountSelect(account) }
            )
        }
    )
}

/**
 * Shows each category as a CategoryRow, reporting a tapped category through onCategorySelect.
 */
@Composable
fun CategoryList(
    categories: List<Category>,
    selectedId: Int?,
    onCategorySelect: (Category) -> Unit,
    modifier: Modifier = Modifier
) {
    ItemList(
        modifier = modifier,
        items = categories,
        selectedId = selectedId,
        getItemId = { it.id },
        content = { category, isSelected ->
            CategoryRow(
                icon = category.icon,
                name = category.name,
                isSelected = isSelected,
                onClick = { onCategorySelect(category) }
            )
        }
    )
}

/**
 * Differs from AccountRow in three ways: a fixed 32dp height instead of a minimum, a circular
 * badge instead of IconBadgeShape, and no balance line.
 */
@Composable
fun CategoryRow(
    modifier: Modifier = Modifier,
    icon: IconStyle,
    name: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    val backgroundColor by animateColorAsState(
        targetValue = if (isSelected) Color(iconColor(icon)) else MaterialTheme.colorScheme.secondaryContainer,
        label = "Category background color"
    )
    val iconSize by animateDpAsState(
        targetValue = if (isSelected) 18.dp else 14.dp,
        label = "Category icon size"
    )
    val nameColor by animateColorAsState(
        targetValue = if (isSelected) Color.White else MaterialTheme.colorScheme.onSurface,
        label = "Category name color"
    )
    val iconSpacing by animateDpAsState(
        targetValue = if (isSelected) 4.dp else 8.dp,
        label = "Category icon & name space"
    )

    Row(
        modifier = modifier
            .sizeIn(maxWidth = rowWidth)
            .clip(MaterialTheme.shapes.medium)
            .clickable(
                interactionSource = null,
                indication = ripple(color = Color(iconColor(icon)).copy(alpha = 0.2f)),
                onClick = onClick
            )
            .drawBehind { drawRect(backgroundColor) }
            .height(32.dp)
            .padding(start = 4.dp, end = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(iconSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(contentAlignment = Alignment.Center) {
            // drawCircle with no radius or center fills the 24dp canvas with a centered
            // 12dp-radius circle.
            Canvas(modifier = Modifier.size(24.dp)) {
                drawCircle(Color(iconColor(icon)))
            }
            Icon(
                painter = painterResource(iconDrawable(icon)),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
                tint = Color.White
            )
        }
        Text(
            text = name,
            color = nameColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * Subcategories reuse CategoryRow, so they look exactly like category chips.
 */
@Composable
fun SubcategoryList(
    subcategories: List<Subcategory>,
    selectedId: Int?,
    onSubcategorySelect: (Subcategory) -> Unit,
    modifier: Modifier = Modifier
) {
    ItemList(
        modifier = modifier,
        items = subcategories,
        selectedId = selectedId,
        getItemId = { it.id },
        content = { subcategory, isSelected ->
            CategoryRow(
                icon = subcategory.icon,
                name = subcategory.name,
                isSelected = isSelected,
                onClick = { onSubcategorySelect(subcategory) }
            )
        }
    )
}

/**
 * Item ids serve as LazyRow keys, so they must be unique within items, because Compose rejects
 * duplicate keys. Only a row whose id equals selectedId is highlighted, so a null selectedId
 * highlights none.
 */
@Composable
fun <T> ItemList(
    modifier: Modifier,
    items: List<T>,
    selectedId: Int?,
    getItemId: (T) -> Int,
    content: @Composable (T, Boolean) -> Unit
) {
    val listState = rememberLazyListState()
    // Nothing to scroll to initially when no item is selected
    var initialScrollDone by remember { mutableStateOf(selectedId == null) }
    // This remembers the id handled by the last effect run, so a change of items alone does not
    // trigger another scroll.
    var lastSelectedId by remember { mutableStateOf(selectedId) }

    // This effect restarts, cancelling any scroll in flight, whenever the flag, the selection or
    // the list changes.
    LaunchedEffect(initialScrollDone, selectedId, items) {
        // The result is -1 when selectedId is null or not yet in items, and then nothing scrolls.
        // If a selection first appears only after items load, the first match still triggers the
        // instant jump.
        val index = items.indexOfFirst { getItemId(it) == selectedId }
        if (index >= 0) {
            // Example: if id 7 is selected at index 3 on first show, the list jumps straight to
            // index 3. The restart caused by setting the flag then finds lastSelectedId equal to 7
            // and does nothing. If id 9 at index 5 is later selected, 7 differs from 9, so the
            // list animates to index 5.
            if (!initialScrollDone) {
                listState.scrollToItem(index)
                initialScrollDone = true
            } else if (lastSelectedId != selectedId) {
                listState.animateScrollToItem(index)
            }
        }
        lastSelectedId = selectedId
    }

    // Keyed only on items, so a new list with no selection resets the strip to its start.
    // selectedId is read as it was when this effect launched.
    LaunchedEffect(items) {
        if (selectedId == null) {
            listState.scrollToItem(0)
        }
    }

    // The 8dp content padding insets the first and last chips from the edges without clipping them
    // while scrolling.
    LazyRow(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Keying by id keeps each row's animation state attached to its item when the list is
        // reordered or filtered.
        items(items, key = { getItemId(it) }) { item ->
            content(item, getItemId(item) == selectedId)
        }
    }
}
