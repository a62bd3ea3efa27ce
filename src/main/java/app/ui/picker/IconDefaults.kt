package app.ui.picker

import app.model.IconStyle

/** The icon a new account starts with (the View program's new-account icon and colour). */
val defaultState = IconStyle("ic_account_2", "#3949ab")
