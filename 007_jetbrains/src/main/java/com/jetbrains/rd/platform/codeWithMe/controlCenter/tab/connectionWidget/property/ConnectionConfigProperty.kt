package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit

/** A connection setting edited as text; [subscribeOnChange] reports each later change as an [E]. */
sealed class ConnectionConfigProperty<E>(val name: String, private val defaultValue: String) {
  val value: IProperty<String> = Property(defaultValue)

  abstract fun subscribeOnChange(lifetime: Lifetime, handler: (E) -> Unit)

  open fun reset() = value.set(defaultValue)

  /** Advises [source] but skips the current value it replays. */
  protected fun <T> IProperty<T>.adviseChanges(lifetime: Lifetime, handler: (T) -> Unit) {
    var first = true
    advise(lifetime) { if (first) first = false else handler(it) }
  }
}

/** A whole number shown with a fixed [suffix]; changes report the new text. */
class ConnectionConfigIntProperty(name: String, defaultValue: Int, val suffix: String) :
  ConnectionConfigProperty<String>(name, defaultValue.toString()) {
  override fun subscribeOnChange(lifetime: Lifetime, handler: (String) -> Unit) = value.adviseChanges(lifetime, handler)
}

/** A duration: the number as text and its [unit]; changes of either report both. */
class ConnectionConfigDurationProperty(name: String, defaultValue: Long, private val defaultUnit: DurationUnit) :
  ConnectionConfigProperty<ConnectionConfigDurationProperty.Entry>(name, defaultValue.toString()) {
  data class Entry(val value: String, val unit: DurationUnit)

  val unit: IProperty<DurationUnit> = Property(defaultUnit)

  override fun subscribeOnChange(lifetime: Lifetime, handler: (Entry) -> Unit) {
    value.adviseChanges(lifetime) { handler(Entry(it, unit.value)) }
    unit.adviseChanges(lifetime) { handler(Entry(value.value, it)) }
  }

  override fun reset() {
    super.reset()
    unit.set(defaultUnit)
  }
}
