package app.fonts

/** Action used to load the resource font [ResourceFont] with a [ResourceLoader] */
internal suspend fun ResourceFontLoadAction(
    loader: ResourceLoader,
    font: ResourceFont
): Any = loader.load(font)
