// Stand-in for the IDE platform's executors (run, debug) and the error that stops a launch.
package com.intellij.execution

interface Executor

open class ExecutionException(message: String?) : Exception(message)
