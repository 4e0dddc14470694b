package com.intellij.javascript.bun

import java.text.MessageFormat
import java.util.ResourceBundle

/**
 * The part's messages, from messages/BunBundle.properties.
 */
object BunBundle {
  private const val BUNDLE = "messages.BunBundle"

  @JvmStatic
  fun message(key: String, vararg params: Any?): String {
    val pattern = ResourceBundle.getBundle(BUNDLE).getString(key)
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}
