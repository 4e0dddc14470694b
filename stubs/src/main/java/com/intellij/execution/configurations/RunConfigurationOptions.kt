// Stand-in for the IDE platform's run configuration options: a settings state whose properties are stored as
// <option name=".." value=".."/> children of the configuration's element (a list as <option name=".."><list>
// <option value=".."/>…</list></option>).
package com.intellij.execution.configurations

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredPropertyBase
import org.jdom.Element

open class RunConfigurationOptions : BaseState() {
  fun writeTo(element: Element) {
    for (property in __getProperties()) {
      val value = (property as StoredPropertyBase<*>).get() ?: continue
      val option = Element("option").setAttribute("name", property.name)
      if (value is List<*>) {
        option.addContent(Element("list").apply { value.forEach { addContent(Element("option").setAttribute("value", it.toString())) } })
      }
      else {
        option.setAttribute("value", value.toString())
      }
      element.addContent(option)
    }
  }

  @Suppress("UNCHECKED_CAST")
  fun readFrom(element: Element) {
    val options = element.getChildren("option").map { it as Element }
    for (property in __getProperties()) {
      val option = options.firstOrNull { it.getAttributeValue("name") == property.name } ?: continue
      val stored = property as StoredPropertyBase<Any?>
      val text = option.getAttributeValue("value")
      stored.set(when (stored.get()) {
        is MutableList<*> -> option.getChild("list")?.getChildren("option")?.map { (it as Element).getAttributeValue("value") }?.toMutableList()
                             ?: ArrayList<String>()
        is Boolean -> text.toBoolean()
        is Int -> text.toInt()
        else -> text
      })
    }
  }
}

open class LocatableRunConfigurationOptions : RunConfigurationOptions()
