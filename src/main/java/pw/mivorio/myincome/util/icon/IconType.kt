package pw.mivorio.myincome.util.icon

/** What an icon is chosen for. */
enum class IconType { ACCOUNT, BUDGET, CATEGORY }
