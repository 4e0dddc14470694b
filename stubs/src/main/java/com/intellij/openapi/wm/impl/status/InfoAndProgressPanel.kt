// Stand-in for the IDE platform's progress panel of the status bar: the client property that marks a balloon made only to
// be measured, never shown.
package com.intellij.openapi.wm.impl.status

object InfoAndProgressPanel {
  const val FAKE_BALLOON: String = "InfoAndProgressPanel.fakeBalloon"
}
