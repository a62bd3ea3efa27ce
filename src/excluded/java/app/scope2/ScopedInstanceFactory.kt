/*
 * Caches one instance per descriptor name for a single parent scope, building it through the
 * inherited create path the first time it is asked for. getOrCreate first checks that the
 * descriptor belongs to this scope, then, while holding a lock on the factory, fills the map
 * through create and reads the value back.
 */
package app.scope2

import app.instance.InstanceContext
import app.scope.ParentScope

class ScopedInstanceFactory(parentScope: ParentScope) : InstanceFactory(parentScope) {

    val instances: HashMap<String, Any?> = HashMap()

    override fun create(instanceContext: InstanceContext): Any? {
        val definition = instanceContext.descriptor
        return when {
            instances[definition.name] == null -> super.create(instanceContext)
            else -> instances[definition.name]
                ?: error("Scoped instance not found for ${definition.name} in $parentScope")
        }
    }

    override fun getOrCreate(instanceContext: InstanceContext): Any? {
        val descriptor = instanceContext.descriptor
        check(descriptor.scopeId == parentScope.id) {
            "Wrong Scope: trying to open instance for ${descriptor.name} in $parentScope"
        }
        return synchronized(this) {
            if (instances[descriptor.name] == null) {
                instances[descriptor.name] = create(instanceContext)
            }
            // If create returned null, the map now holds null for that name, and this line raises
            // an error instead of returning null.
            instances[descriptor.name] ?: error("Scoped instance not found for ${descriptor.name} in $parentScope")
        }
    }
}
