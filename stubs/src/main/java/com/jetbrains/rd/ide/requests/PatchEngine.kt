// Stand-in for the rd IDE framework's patch engine: the changes for a client are gathered in nested sessions; an
// accumulating session hands back, as one patch, what was recorded while it was open.
package com.jetbrains.rd.ide.requests

import com.jetbrains.rd.ide.model.RdPatch

class PatchEngine {
  private val sessions = ArrayDeque<PatchSession>()

  val hasActivePatch: Boolean get() = sessions.isNotEmpty()

  fun openAccumulatingSession(failForNestedSession: Boolean, executionSourceName: String): AccumulatingSession {
    check(!failForNestedSession || !hasActivePatch) { "A patch session is already open: $executionSourceName" }
    return AccumulatingSession(PatchSession().also { sessions.addLast(it) })
  }

  fun closeCurrentSession(reason: String) {
    sessions.removeLastOrNull()
  }

  /** The changes sent to the client on their own, outside any session. */
  val sent: MutableList<Any> = mutableListOf()

  /** Records [change] in the innermost open session; with none open, the change is sent on its own. */
  fun record(change: Any) {
    sessions.lastOrNull()?.changeScope?.add(change) ?: sent.add(change)
  }

  inner class AccumulatingSession(val session: PatchSession) : AutoCloseable {
    override fun close() {
      sessions.remove(session)
    }
  }
}

class PatchSession {
  /** The changes recorded in this session. */
  val changeScope: MutableList<Any> = mutableListOf()

  val patch: RdPatch get() = RdPatch(changeScope.toList())
}
