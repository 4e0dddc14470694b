// Stand-in for the IDE platform's environment variables of a run configuration: the variables and whether the
// parent's environment is passed on, stored as <envs><env name=".." value=".."/></envs>, and the field that edits
// them as NAME=value pairs separated by ';'.
package com.intellij.execution.configuration

import java.awt.BorderLayout
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTextField
import org.jdom.Element

data class EnvironmentVariablesData(val envs: Map<String, String>, val isPassParentEnvs: Boolean) {
  fun writeExternalNoDefault(element: Element) {
    if (this == DEFAULT) return
    if (envs.isNotEmpty()) {
      element.addContent(Element("envs").apply { envs.forEach { (k, v) -> addContent(Element("env").setAttribute("name", k).setAttribute("value", v)) } })
    }
    if (!isPassParentEnvs) element.setAttribute("pass-parent-envs", "false")
  }

  companion object {
    @JvmField val DEFAULT: EnvironmentVariablesData = EnvironmentVariablesData(emptyMap(), true)

    @JvmStatic fun create(envs: Map<String, String>, passParentEnvs: Boolean): EnvironmentVariablesData =
      EnvironmentVariablesData(LinkedHashMap(envs), passParentEnvs)

    @JvmStatic fun readExternal(element: Element): EnvironmentVariablesData {
      val envs = LinkedHashMap<String, String>()
      element.getChild("envs")?.getChildren("env")?.forEach { (it as Element).run { envs[getAttributeValue("name")] = getAttributeValue("value") ?: "" } }
      return EnvironmentVariablesData(envs, element.getAttributeValue("pass-parent-envs") != "false")
    }
  }
}

open class EnvironmentVariablesComponent : JPanel(BorderLayout()) {
  private val label = JLabel("Environment variables:")
  private val textField = JTextField()
  private var passParentEnvs = true

  init {
    add(label, BorderLayout.NORTH)
    add(textField, BorderLayout.CENTER)
  }

  var envData: EnvironmentVariablesData
    get() {
      val envs = textField.text.split(';').map { it.trim() }.filter { it.isNotEmpty() }
        .associate { it.substringBefore('=').trim() to it.substringAfter('=', "").trim() }
      return EnvironmentVariablesData.create(envs, passParentEnvs)
    }
    set(value) {
      passParentEnvs = value.isPassParentEnvs
      textField.text = value.envs.entries.joinToString(";") { "${it.key}=${it.value}" }
    }

  fun setLabelLocation(location: String) {
    remove(label)
    add(label, location)
  }
}
