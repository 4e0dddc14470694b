// Stand-in for the IDE platform's run profile state: what a run configuration gives the host to start.
package com.intellij.execution.configurations

interface RunProfileState
