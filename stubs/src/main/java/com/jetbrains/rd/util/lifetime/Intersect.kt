// Stand-in for the rd framework's lifetime intersection: a lifetime that ends as soon as either of two ends.
package com.jetbrains.rd.util.lifetime

fun intersect(first: Lifetime, second: Lifetime): Lifetime {
  val both = LifetimeDefinition(first)
  second.onTermination { both.terminate() }
  return both
}
