// Stand-in for the IDE platform's dumb-aware action: an action that also runs while indexes are built.
package com.intellij.openapi.project

import com.intellij.openapi.actionSystem.AnAction

abstract class DumbAwareAction : AnAction(), DumbAware
