package app.fonts

import loading.LoadingStrategy

/**
 * A font identified by a resource id.
 *
 * @param resId Resource id of the font
 * @param weight Weight of the font in the file identified by [resId]
 * @param style Style of the font in the file identified by [resId]
 * @param settings variation settings configuring the loaded font
 * @param loadingStrategy strategy how the font is loaded
 */
class ResourceFont(
    val resId: Int,
    val weight: FontWeight,
    val style: FontStyle,
    val settings: FontVariationSettings,
    val loadingStrategy: LoadingStrategy
) {
    /**
     * All five properties take part, the same set hashCode uses, so equal fonts hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceFont) return false
        if (resId != other.resId) return false
        if (weight != other.weight) return false
        if (style != other.style) return false
        if (settings != other.settings) return false
        // The same resource with another loading strategy is a different font.
        if (loadingStrategy != other.loadingStrategy) return false
        return true
    }

    // The variation settings are hashed last, after the loading strategy
    override fun hashCode(): Int {
        // Standard 31-multiplier fold; reordering terms changes hash values, not equality.
        var result = resId
        result = 31 * result + weight.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + loadingStrategy.hashCode()
        result = 31 * result + settings.hashCode()
        return result
    }

    // The variation settings are not part of the string form
    override fun toString(): String {
        return "ResourceFont(resId=$resId, weight=$weight, style=$style, loadingStrategy=$loadingStrategy)"
    }
}
