package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

/** A remote page with a local page added under it: shown one above the other, checked, applied and reset together. */
internal class ThinClientCompositeConfigurableWrapper(
  private val parent: HierarchicalConfigurable,
  private val child: Configurable,
) : HierarchicalConfigurable {
  override fun getDisplayName(): String = parent.displayName

  override fun getParentId(): String? = parent.parentId

  override fun addChild(configurable: Configurable?): HierarchicalConfigurable =
    configurable?.let { ThinClientCompositeConfigurableWrapper(this, it) } ?: this

  override fun createComponent(): JComponent {
    val panel = JPanel(BorderLayout())
    parent.createComponent()?.let { panel.add(it, BorderLayout.CENTER) }
    child.createComponent()?.let { panel.add(it, BorderLayout.SOUTH) }
    return panel
  }

  override fun isModified(): Boolean = parent.isModified || child.isModified

  override fun apply() {
    parent.apply()
    child.apply()
  }

  override fun reset() {
    parent.reset()
    child.reset()
  }

  override fun disposeUIResources() {
    parent.disposeUIResources()
    child.disposeUIResources()
  }
}
