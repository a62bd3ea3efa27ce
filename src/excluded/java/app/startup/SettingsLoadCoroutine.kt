/*
 * Applies locale defaults through settingsSync as the settings-loading step.
 */
package app.startup

import pw.mivorio.myincome.TrackWalletApp

suspend fun TrackWalletApp.loadSettings() = settingsSync.applyLocaleDefaults()
