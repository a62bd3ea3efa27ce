/*
 * Holds one untyped delegate chosen by the constructor, and each group of methods casts it to the
 * single type that group expects. The string-value methods need a name-to-list map, the accessor
 * methods need a q0_2, and the visibility check needs a W. Calling a group that does not match how
 * the instance was built throws ClassCastException.
 */
package app.core

import Q3.C0_2
import Q3.R1_2
import Q3.T
import Q3.c0_2
import Q3.n0_2
import Q3.q0_2
import android.content.Context
import android.os.Bundle
import app.calendar.ui.CalendarUiHelpers
import b0.Q_2
import com.google.android.gms.common.internal.H_2
import d2.W
import java.util.Collections
import u.y0_2
import y6.j

abstract class StringValuesBuilder : C0_2, j {

    // Backing object set up by whichever constructor was used.
    @JvmField
    var delegate: Any? = null

    constructor(kind: Int) {
        delegate = y6.b_2<MutableList<String>>()
    }

    /**
     * Only kind 5 produces a LinkedHashMap, which is the delegate the map-based methods can cast;
     * it keeps names in insertion order.
     */
    constructor(kind: Int, flag: Boolean) {
        delegate = when (kind) {
            5 -> LinkedHashMap<String, MutableList<String>>()
            6 -> b0.d_2.O(false, Q_2.f)
            else -> L6.k<Any?>()
        }
    }

    constructor(service: q0_2?) {
        H_2.i(service)
        delegate = service
    }

    constructor(bundle: Bundle?, key: String?) {
        delegate = bundle
    }

    constructor(operation: W) {
        delegate = operation
    }

    constructor(text: String?) {
        delegate = text
    }

    constructor()

    /**
     * The value is validated before the name, so if the value hook throws, no entry for the name
     * is created.
     */
    fun append(name: String, value: String) {
        validateValueAndAdd(value)
        getOrCreateValues(name).add(value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun b(): Set<Map.Entry<String, List<String>>> {
        // Returns a read-only view of the live entries, so later appends show through it but
        // callers cannot change the map with it.
        val entries = (delegate as Map<String, List<String>>).entries
        return Collections.unmodifiableSet(entries)
    }

    fun appendAll(stringValues: t6.m_2) {
        stringValues.c { name, values -> k(name, values) }
    }

    abstract fun handle(p0: T2.m_2)

    @Suppress("UNCHECKED_CAST")
    private fun getOrCreateValues(name: String): MutableList<String> {
        val values = delegate as MutableMap<String, MutableList<String>>
        // A null here means the name is absent, and the name hook runs only on this first
        // insertion, so a repeated name is validated once.
        var list = values[name]
        if (list == null) {
            list = ArrayList()
            validateNameAndAdd(name)
            values[name] = list
        }
        return list
    }

    fun get(name: String): String? {
        // Returns null both when the name is absent and when its list exists but is empty, for
        // example after k was given no values.
        return o(name)?.firstOrNull()
    }

    abstract fun label(): String

    abstract fun produce(): Any?

    abstract fun current(): Any?

    override fun k(name: String, values: Iterable<String>) {
        val list = getOrCreateValues(name)

        // Every value is validated before any is added, so a rejected value leaves the list
        // unchanged, although the name entry may already exist.
        for (value in values) {
            validateValueAndAdd(value)
        }

        list.addAll(values)
    }

    fun isVisibilityUnchanged(): Boolean {
        val operation = delegate as W
        val view = operation.c.Q
        val currentState = if (view != null) {
            CalendarUiHelpers.visibilityStateOf(view)
        } else {
            0
        }
        val finalState = operation.a
        // A null view counts as state 0. The states match when they are equal or when neither is
        // 2: current 0 with final 1 gives true, while current 2 with final 1 gives false.
        return currentState == finalState || currentState != 2 && finalState != 2
    }

    abstract fun update(p0: Any?)

    abstract fun configure(p0: y0_2)

    @Suppress("UNCHECKED_CAST")
    override fun names(): Set<String> {
        return (delegate as Map<String, List<String>>).keys
    }

    @Suppress("UNCHECKED_CAST")
    override fun o(name: String): List<String>? {
        return (delegate as Map<String, List<String>>)[name]
    }

    abstract fun reset()

    protected open fun validateNameAndAdd(name: String) {
    }

    protected open fun validateValueAndAdd(value: String) {
    }

    fun config(): Q3.e_2 {
        return (delegate as q0_2).q
    }

    fun store(): c0_2 {
        val store = (delegate as q0_2).r
        q0_2.b(store)
        return store
    }

    fun helpers(): R1_2 {
        val helpers = (delegate as q0_2).v
        q0_2.b(helpers)
        return helpers
    }

    fun checkOnWorkerThread() {
        val scheduler = (delegate as q0_2).t
        q0_2.d(scheduler)
        scheduler.v()
    }

    override fun zza(): Context {
        return (delegate as q0_2).a
    }

    override fun zzb(): E3.a_2 {
        return (delegate as q0_2).x
    }

    override fun zzd(): o5.e_2 {
        return (delegate as q0_2).f
    }

    override fun zzj(): T {
        val logger = (delegate as q0_2).s
        q0_2.d(logger)
        return logger
    }

    override fun zzl(): n0_2 {
        val scheduler = (delegate as q0_2).t
        q0_2.d(scheduler)
        return scheduler
    }
}
