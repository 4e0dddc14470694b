// Stand-in for the IDE platform's JDOM helper: parses XML text with JDOM 1's SAX builder.
package com.intellij.openapi.util

import org.jdom.Element
import org.jdom.input.SAXBuilder
import java.io.StringReader

object JDOMUtil {
  @JvmStatic fun load(text: String): Element = SAXBuilder().build(StringReader(text)).rootElement
}
