package com.jetbrains.rd.platform.codeWithMe.core.sync

import kotlinx.coroutines.flow.FlowCollector

class BooleanNegatingCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
  // Only false values are passed on downstream.
  override suspend fun emit(value: Boolean) {
    if (!value) downstream.emit(value)
  }
}
