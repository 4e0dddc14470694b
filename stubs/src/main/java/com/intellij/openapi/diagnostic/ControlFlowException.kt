// Stand-in for the IDE platform's marker of exceptions that steer control flow and are passed on, never logged.
package com.intellij.openapi.diagnostic

interface ControlFlowException
