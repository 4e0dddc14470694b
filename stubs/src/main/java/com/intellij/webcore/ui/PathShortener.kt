// Stand-in for the host's path fields: a field may be tied to a base folder field; its text is read back with "~"
// expanded to the user's home and, where relative, resolved against the base folder. (The stand-in shows paths in
// full.)
package com.intellij.webcore.ui

import java.nio.file.Path
import javax.swing.JTextField

object PathShortener {
  private const val BASE = "PathShortener.base"

  @JvmStatic fun enablePathShortening(field: JTextField, basePathField: JTextField?) {
    field.putClientProperty(BASE, basePathField)
  }

  @JvmStatic fun getTextWithExpandedUserHome(field: JTextField): String {
    val text = field.text.trim()
    return if (text == "~" || text.startsWith("~/") || text.startsWith("~\\")) System.getProperty("user.home") + text.substring(1) else text
  }

  @JvmStatic fun getAbsolutePath(field: JTextField): String {
    val text = getTextWithExpandedUserHome(field)
    val base = (field.getClientProperty(BASE) as? JTextField)?.let { getAbsolutePath(it) }
    if (text.isEmpty() || base.isNullOrEmpty() || Path.of(text).isAbsolute) return text
    return Path.of(base).resolve(text).toString()
  }
}
