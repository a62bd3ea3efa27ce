/*
 * Holds the home screen's list of cards plus three flags that may be null.
 */
package home

data class HomeState(
    val isPremium: Boolean?,
    val isLoggedIn: Boolean?,
    val isCloudBackupEnabled: Boolean?,
    val cards: List<Any>,
)
