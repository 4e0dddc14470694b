// Stand-in for the IDE platform's common message bundle: reads messages/CommonBundle.properties, a missing key comes back as-is.
package com.intellij

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

object CommonBundle {
  @JvmStatic fun message(key: String, vararg params: Any?): String = bundleMessage("messages.CommonBundle", key, *params)

  @JvmStatic fun getCancelButtonText(): String = message("button.cancel")
}

/** A bundle's message with its parameters filled in; the key itself where the bundle or the key is missing. */
fun bundleMessage(bundle: String, key: String, vararg params: Any?): String {
  val pattern = try {
    ResourceBundle.getBundle(bundle).getString(key)
  }
  catch (e: MissingResourceException) {
    return key
  }
  return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
}
