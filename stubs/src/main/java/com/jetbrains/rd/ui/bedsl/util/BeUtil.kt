// Stand-in for the rd UI's BeControl helpers: a size in pixels of this screen turned back into unscaled units (the
// screen's scale is 1 here, as for JBInsets).
package com.jetbrains.rd.ui.bedsl.util

class BeUtil {
  companion object {
    fun Int.descale(): Int = this
  }
}
