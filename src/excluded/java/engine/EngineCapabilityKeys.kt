/*
 * Holds the attribute key for the engine capability map; first use of the object passes the
 * default capability key to AppUtils.singletonSet.
 */
package engine

import app.util2.AppUtils
import capability.DefaultEngineCapability
import io.ktor.util.AttributeKey

object EngineCapabilityKeys {

    init {
        AppUtils.singletonSet(DefaultEngineCapability.Key)
    }

    val engineCapabilitiesKey = AttributeKey<MutableMap<EngineCapability<*>, Any>>("EngineCapabilities")
}
