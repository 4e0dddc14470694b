// Stand-in for the rd framework's adviseWithPrev: the handler gets the previous value (None the first time) and the new one.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime

fun <T> ISource<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: Maybe<T>, cur: T) -> Unit) {
  var previous: Maybe<T> = Maybe.None
  advise(lifetime) { current ->
    val p = previous
    previous = Maybe.Just(current)
    handler(p, current)
  }
}
