/*
 * Deletes the template with the given id through the settings repository.
 */
package app.transaction

internal suspend fun TransactionFormViewModel.settingSaveContinuation(settingId: Int) {
    settingsRepository.deleteTemplate(settingId)
}
