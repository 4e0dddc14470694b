package com.jetbrains.rd.platform.codeWithMe.core.sync

import kotlinx.coroutines.flow.FlowCollector

class BooleanNegatingCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
  // Each value is passed on downstream negated.
  override suspend fun emit(value: Boolean) {
    downstream.emit(!value)
  }
}
