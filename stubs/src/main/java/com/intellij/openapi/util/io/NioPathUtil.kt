// Stand-in for the IDE platform's NIO path helpers.
package com.intellij.openapi.util.io

import java.nio.file.InvalidPathException
import java.nio.file.Path

object NioPathUtil {
  /** The path of the text; null for null or text that is no path. */
  @JvmStatic fun toNioPathOrNull(path: String?): Path? =
    try {
      path?.let { Path.of(it) }
    }
    catch (e: InvalidPathException) {
      null
    }
}
