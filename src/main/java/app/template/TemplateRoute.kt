/*
 * Serializable route whose templateId defaults to null when none is given.
 */
package app.template

import kotlinx.serialization.Serializable

@Serializable
data class TemplateRoute(
    val templateId: Int? = null,
) {
    companion object
}
