// Stand-in for the thin-client framework's rich-text helpers: the backend's documentation HTML as it is shown (this
// stand-in adds no highlighting of its own).
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  @JvmStatic fun highlightAttributedParts(html: String): String? = html
}
