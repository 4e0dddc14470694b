// Stand-in for the rd framework's schedulers: a scheduler runs queued actions on its own thread(s).
package com.jetbrains.rd.util.reactive

interface IScheduler {
  /** Whether the calling thread is the one this scheduler runs its actions on. */
  val isActive: Boolean

  fun queue(action: () -> Unit)

  /** Runs [action] at once when already on this scheduler, else queues it. */
  fun invokeOrQueue(action: () -> Unit) = if (isActive) action() else queue(action)
}

enum class ExecutionOrder { Sequential }

fun <T> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default
