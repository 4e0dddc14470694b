// Stand-in for the IDE platform's action toolbar: the Swing component that shows a row of actions.
package com.intellij.openapi.actionSystem

import javax.swing.JComponent

interface ActionToolbar {
  val component: JComponent
}
