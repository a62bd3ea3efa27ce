package app.fonts

/** Action used to resolve the resource font [ResourceFont] with a [ResourceLoader] */
internal suspend fun ResourceFontResolveAction(
    loader: ResourceLoader,
    font: ResourceFont
): Any = loader.resolver.resolve(font)
