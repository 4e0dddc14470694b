// Stand-in for the IDE platform's popup: shown on a component, cancelled (closed) by its owner.
package com.intellij.openapi.ui.popup

interface JBPopup {
  fun cancel()
}
