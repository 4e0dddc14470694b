package com.jetbrains.rd.platform.codeWithMe.lux.util

/** Sets the field [name], declared by this object's class or one of its superclasses, to [value]. */
fun Any.setField(name: String, value: Any?) {
  val field = generateSequence<Class<*>>(javaClass) { it.superclass }
    .firstNotNullOfOrNull { type -> type.declaredFields.firstOrNull { it.name == name } }
    ?: throw NoSuchFieldException(name)
  field.isAccessible = true
  field.set(this, value)
}
