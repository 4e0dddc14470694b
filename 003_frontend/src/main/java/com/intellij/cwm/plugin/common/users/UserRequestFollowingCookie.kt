package com.intellij.cwm.plugin.common.users

/** Marks the follow requests this client sends itself, so that its own listeners do not take them for the host's. */
object UserRequestFollowingCookie {
  private val local = ThreadLocal.withInitial { false }

  val isLocalChange: Boolean get() = local.get()

  fun using(block: () -> Unit) {
    val previous = local.get()
    local.set(true)
    try {
      block()
    }
    finally {
      local.set(previous)
    }
  }
}
