// Stand-in for the rd framework's sequential lifetimes: each next lifetime ends the one before it.
package com.jetbrains.rd.util.lifetime

class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition? = null

  fun next(): Lifetime = synchronized(this) {
    current?.terminate()
    parent.createNested().also { current = it }
  }
}
