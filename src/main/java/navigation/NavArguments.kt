package navigation

import androidx.lifecycle.SavedStateHandle

/** The Int navigation argument [key] of [handle]; fails when the route did not pass it. */
fun requireIntArg(handle: SavedStateHandle, key: String): Int =
    requireNotNull(handle.get<Int>(key)) { "Navigation argument $key is missing" }
