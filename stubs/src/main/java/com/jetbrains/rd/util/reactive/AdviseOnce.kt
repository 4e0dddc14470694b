// Stand-in for the rd framework's one-shot helpers: handle the first value only; fire a signal that carries nothing.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) = adviseUntil(lifetime) { handler(it); true }

fun Signal<Unit>.fire() = fire(Unit)
