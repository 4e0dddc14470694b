// Stand-in for the IDE platform's settings pages built with the UI DSL: the page's panel resets, applies and reports
// changes through its bound fields; applying first runs the fields' on-apply validations and refuses on an error.
package com.intellij.openapi.options

import com.intellij.openapi.ui.DialogPanel
import javax.swing.JComponent

interface SearchableConfigurable : Configurable {
  fun getId(): String
}

abstract class BoundConfigurable(displayName: String, val helpTopic: String? = null) : Configurable {
  private val pageName = displayName

  override fun getDisplayName(): String = pageName

  private var panel: DialogPanel? = null

  abstract fun createPanel(): DialogPanel

  override fun createComponent(): JComponent = panel ?: createPanel().also { panel = it }

  override fun isModified(): Boolean = panel?.isModified() ?: false

  override fun reset() {
    panel?.reset()
  }

  override fun apply() {
    val panel = panel ?: return
    panel.validateAll().firstOrNull()?.let { throw ConfigurationException(it.message) }
    panel.apply()
  }

  override fun disposeUIResources() {
    panel = null
  }
}

abstract class BoundSearchableConfigurable(displayName: String, helpTopic: String, private val configurableId: String) :
  BoundConfigurable(displayName, helpTopic), SearchableConfigurable {
  override fun getId(): String = configurableId
}
