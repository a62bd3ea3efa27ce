/*
 * Builds the provider list once, when the object is first used, from one fixed
 * FlowAdapterProvider; any failure while building it is rethrown as ServiceConfigurationError.
 */
package app.serialization

import app.dao.FlowAdapterProvider
import java.util.Arrays
import java.util.ServiceConfigurationError

object ConverterProviders {

    // Resolved eagerly from a fixed provider list.
    val providers: List<FlowAdapterProvider> = run {
        val iterator = try {
            Arrays.asList(FlowAdapterProvider()).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
        iterator.asSequence().toList()
    }
}
