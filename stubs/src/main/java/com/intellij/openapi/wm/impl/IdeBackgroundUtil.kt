// Stand-in for the IDE platform's background-image painting: the client property that keeps a component out of it.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.util.Key

object IdeBackgroundUtil {
  @JvmField val NO_BACKGROUND: Key<Boolean> = Key.create("IdeBackgroundUtil.NO_BACKGROUND")
}
