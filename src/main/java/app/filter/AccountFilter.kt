package app.filter

import app.model.IconStyle

//  ui state of list items
data class AccountFilter(
    val accountId: Int,
    val name: String,
    val iconStyle: IconStyle,
): ScreenEvent()
