// Stand-in for the IDE platform's embedded browser: this host has no browser runtime, so it is not supported.
package com.intellij.ui.jcef

object JBCefApp {
  @JvmStatic fun isSupported(): Boolean = false
}
