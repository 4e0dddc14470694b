// Stand-in for the IDE platform's BaseState: a settings state whose delegated properties know their name and default.
package com.intellij.openapi.components

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class BaseState {
  private val properties = ArrayList<StoredProperty<Any>>()

  @Suppress("FunctionName")
  fun __getProperties(): List<StoredProperty<Any>> = properties

  @Suppress("UNCHECKED_CAST")
  protected fun <T> property(defaultValue: T): StoredPropertyBase<T> =
    StoredPropertyBase(defaultValue).also { properties.add(it as StoredProperty<Any>) }

  protected fun string(defaultValue: String? = null): StoredPropertyBase<String?> = property(defaultValue)

  protected fun <T> list(): StoredPropertyBase<MutableList<T>> = property(ArrayList())
}

interface StoredProperty<T> {
  val name: String?
  fun isEqualToDefault(): Boolean
}

class StoredPropertyBase<T>(private val defaultValue: T) : StoredProperty<T>, ReadWriteProperty<BaseState, T> {
  override var name: String? = null
    private set
  private var value: T = defaultValue

  operator fun provideDelegate(thisRef: BaseState, property: KProperty<*>): StoredPropertyBase<T> = apply { name = property.name }

  override fun getValue(thisRef: BaseState, property: KProperty<*>): T = value
  override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) { this.value = value }
  override fun isEqualToDefault(): Boolean = value == defaultValue

  fun get(): T = value

  fun set(value: T) {
    this.value = value
  }
}
