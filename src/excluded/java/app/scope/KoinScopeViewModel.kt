/*
 * Gives each view model instance its own scope, created in the constructor and closed through e().
 * The init block builds an id from the class and hashCode(), adds the class qualifier to
 * registry.b if it is new, and rejects an id already in registry.c. It then creates the scope,
 * hands registry.d to s_2.G0 alongside scope.e, and stores the scope under that id.
 */
package app.scope

import L6.s_2
import Q3.F_2
import androidx.lifecycle.k0_2
import app.reminders.getKoinApplication
import b8.b_2
import org.koin.core.error.ScopeAlreadyCreatedException

abstract class KoinScopeViewModel :
    k0_2(), S7.a_2 {

    val scope: b_2

    init {
        val koin = getKoinApplication()
        val scopeId = "${c8.a_2.a(this::class)}@${hashCode()}"
        val kClass = this::class
        val qualifier = Z7.c_2(kClass)
        val registry = (koin.b as a8.a_2)
        val registryKoin = registry.a
        (registryKoin.d as F_2).e("| (+) Scope - id:'$scopeId' q:'$qualifier'")

        val qualifierDefined = registry.b.contains(qualifier)
        val logger = registryKoin.d as F_2
        if (!qualifierDefined) {
            logger.e("| Scope '$qualifier' not defined. Creating it ...")
            registry.b.add(qualifier)
        }
        // This check comes after the qualifier may have been added, so a duplicate id throws with
        // registry.b already changed but registry.c untouched.
        if (registry.c.containsKey(scopeId)) {
            throw ScopeAlreadyCreatedException("Scope with id '$scopeId' is already created")
        }
        scope = b_2(qualifier, scopeId, false, registryKoin)
        logger.e("|- Scope source set id:'${scopeId}' -> ${this}")
        scope.f = this
        val rootScope = (registry.d)
        val sourceSets = arrayOf(rootScope)
        s_2.G0(scope.e, sourceSets)
        registry.c[scopeId] = scope
    }

    override fun e() {
        val closeAction = b8.a_2(scope, 0)
        // Holding the scope's monitor keeps the close action from overlapping other code
        // synchronized on the same scope.
        synchronized(scope) {
            closeAction.invoke()
        }
    }

    override fun a(): k6.c_2 = getKoinApplication()
}
