/*
 * Keeps a concurrent set of known scope qualifiers and a concurrent map of scope instances keyed
 * by id. The constructor seeds both with the root scope, so neither starts empty.
 */
package app.koin

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.Koin
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier

internal class ScopeRegistry(val _koin: Koin) {

    val scopeIds = Collections.newSetFromMap(ConcurrentHashMap<Qualifier, Boolean>())
    val scopes = ConcurrentHashMap<String, InstanceDescriptor>()

    val rootScope = InstanceDescriptor(rootQualifier, "_root_", isRoot = true, koin = _koin)

    init {
        scopeIds += rootQualifier
        scopes["_root_"] = rootScope
    }

    companion object {
        val rootQualifier = StringQualifier("_root_")
    }

}
