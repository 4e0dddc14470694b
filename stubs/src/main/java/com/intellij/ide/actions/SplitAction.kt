// Stand-in for the IDE platform's editor-split action: a file with this user data set may not be split into two tabs.
package com.intellij.ide.actions

import com.intellij.openapi.util.Key

object SplitAction {
  @JvmField val FORBID_TAB_SPLIT: Key<Boolean> = Key.create("SplitActionBlocked")
}
