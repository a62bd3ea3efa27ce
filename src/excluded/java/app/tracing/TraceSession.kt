/*
 * Collects spans, factory entries, events and log records for one session, identified by a random
 * UUID string created once per instance. Equality and hashing use only that id, so sessions with
 * identical contents still differ.
 */
package app.tracing

import app.scope2.InstanceFactory
import app.scope2.Span
import app.types.nameOf
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

@OptIn(ExperimentalUuidApi::class)
class TraceSession(
  val enabled: Boolean,
) {
  val id: String = Uuid.random().toString()
  val spans = mutableSetOf<Span>()
  val entries = mutableMapOf<String, InstanceFactory>() // iteration order is insertion order
  val events = mutableSetOf<Event<*>>()
  val logs = mutableListOf<LogRecord>()

  fun addEntry(factory: InstanceFactory) {
    // The key joins class name, qualifier value (empty when null) and scope id with colons, so a
    // later factory for the same scope overwrites the earlier one.
    entries["${nameOf(factory.parentScope.kClass)}:${factory.parentScope.qualifier?.value.orEmpty()}:${factory.parentScope.scopeId}"] = factory
  }

  fun addEvent(span: Span) {
    spans.add(span)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is TraceSession) {
      return false
    }
    return this.id == other.id
  }

  override fun hashCode(): Int {
    return id.hashCode()
  }
}
