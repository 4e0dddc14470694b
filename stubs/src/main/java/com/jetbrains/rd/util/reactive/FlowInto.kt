// Stand-in for more of the rd framework's reactive helpers: a map flowing into another, and acting when a value is false.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

/** Keeps [target] holding each entry of this map, transformed, while [lifetime] lives. */
fun <K : Any, V : Any, R : Any> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: MutableMap<K, R>, transform: (V) -> R) =
  view(lifetime) { entryLifetime: Lifetime, key: K, value: V ->
    target[key] = transform(value)
    entryLifetime.onTermination { target.remove(key) }
  }

/** Runs [action] each time the value becomes false. */
fun ISource<Boolean>.whenFalse(lifetime: Lifetime, action: (Lifetime) -> Unit) = advise(lifetime) { if (!it) action(lifetime) }
