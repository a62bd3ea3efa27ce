/*
 * Shared keys: a coroutine name for the call context and an attribute key holding client
 * configuration.
 */
package engine

import client.ClientConfig
import io.ktor.util.AttributeKey
import kotlinx.coroutines.CoroutineName

object ClientAttributeKeys {

    val callContextKey: CoroutineName = CoroutineName("call-context")


    val clientConfigKey: AttributeKey<ClientConfig<*>> = AttributeKey("client-config")

}
