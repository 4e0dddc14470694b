package com.intellij.javascript.bun.runConfiguration.attach

import java.net.URI
import java.net.URISyntaxException

/**
 * The URI of the text; null where the text is no URI.
 */
internal fun tryParseUrl(text: String): URI? =
  try {
    URI(text)
  }
  catch (e: URISyntaxException) {
    null
  }
