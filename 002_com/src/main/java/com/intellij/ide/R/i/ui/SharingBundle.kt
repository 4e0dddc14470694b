package com.intellij.ide.R.i.ui

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** The sharing settings' messages (messages/SharingBundle.properties). */
object SharingBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.SharingBundle") }

  @JvmStatic
  fun message(key: String, vararg params: Any): String =
    try { MessageFormat.format(bundle.getString(key), *params) } catch (e: MissingResourceException) { "!$key!" }
}
