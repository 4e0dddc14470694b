// Stand-in for the IDE platform's run profile state that starts no process of its own.
package com.intellij.execution.configuration

import com.intellij.execution.configurations.RunProfileState

class EmptyRunProfileState private constructor() : RunProfileState {
  companion object {
    @JvmField val INSTANCE: EmptyRunProfileState = EmptyRunProfileState()
  }
}
