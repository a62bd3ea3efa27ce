package app.ui.screens2

import app.data.entity.TemplateEntity
import app.template2.Template

/** The domain template of this row. */
fun TemplateEntity.toDomainEntry(): Template = Template(
    name = name,
    transactionType = type,
    amount = amount,
    accountId = accountId,
    transferToAccountId = transferToAccountId,
    categoryId = categoryId,
    subcategoryId = subcategoryId,
    note = note,
    orderIndex = orderIndex,
    id = id,
)
