// Stand-in for the IDE platform's settings error: settings that can't be applied say why, under a title.
package com.intellij.openapi.options

import com.intellij.openapi.util.text.HtmlChunk

open class ConfigurationException @JvmOverloads constructor(message: String?, val title: String = "Cannot Save Settings") : Exception(message) {
  /** The message as HTML text. */
  val messageHtml: HtmlChunk get() = HtmlChunk.text(message ?: "")
}
