// Stand-in for the IDE platform's string helpers.
package com.intellij.openapi.util.text

object StringUtil {
  @JvmStatic fun isEmpty(s: String?): Boolean = s.isNullOrEmpty()

  @JvmStatic fun isEmptyOrSpaces(s: String?): Boolean = s.isNullOrBlank()

  /** Null for null, empty or blank text; else the text. */
  @JvmStatic fun nullize(s: String?): String? = if (s.isNullOrBlank()) null else s

  /**
   * Splits at the separator except inside double quotes; the quotes stay in the parts, so that joining the parts with
   * the separator gives the text back. Empty parts are dropped.
   */
  @JvmStatic fun splitHonorQuotes(s: String, separator: Char): List<String> {
    val parts = ArrayList<String>()
    val part = StringBuilder()
    var quoted = false
    for (c in s) {
      if (c == separator && !quoted) {
        if (part.isNotEmpty()) parts.add(part.toString())
        part.setLength(0)
        continue
      }
      if (c == '"') quoted = !quoted
      part.append(c)
    }
    if (part.isNotEmpty()) parts.add(part.toString())
    return parts
  }
}
