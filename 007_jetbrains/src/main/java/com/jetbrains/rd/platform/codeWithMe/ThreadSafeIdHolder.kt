package com.jetbrains.rd.platform.codeWithMe

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Gives each value a number to stand for it on the wire: the same value always gets the same number. */
class ThreadSafeIdHolder {
  private val ids = ConcurrentHashMap<Any, Long>()
  private val nextId = AtomicLong()

  fun getId(value: Any): Long = ids.computeIfAbsent(value) { nextId.incrementAndGet() }
}
