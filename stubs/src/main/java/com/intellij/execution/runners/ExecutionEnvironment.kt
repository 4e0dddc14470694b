// Stand-in for the IDE platform's execution environment: what the host hands a run profile when it starts it.
package com.intellij.execution.runners

open class ExecutionEnvironment
