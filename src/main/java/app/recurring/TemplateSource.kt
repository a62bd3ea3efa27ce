package app.recurring

import app.template2.Template

/** The template repository (implemented by app.dao.TemplateDao). */
interface TemplateSource {
    suspend fun getTemplateById(id: Int): Template?

    suspend fun deleteTemplate(id: Int)
}
