/*
 * Wraps an action toolbar as an active component, returning the toolbar's component made
 * transparent and borderless.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.ui.ActiveComponent
import com.intellij.util.ui.JBUI
import javax.swing.JComponent

class RightToolbarComponent(val rightActionToolbar: ActionToolbar) : ActiveComponent.Adapter() {
    override fun getComponent(): JComponent {
        val component = rightActionToolbar.component
        // These settings are applied on every call, so they override any opacity or border set on
        // the toolbar before.
        component.isOpaque = false
        component.border = JBUI.Borders.empty()
        return component
    }
}
