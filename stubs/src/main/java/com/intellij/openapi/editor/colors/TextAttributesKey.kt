// Stand-in for the IDE platform's text attributes key: the name under which a colour scheme keeps text attributes.
package com.intellij.openapi.editor.colors

data class TextAttributesKey(val externalName: String)

object CodeInsightColors {
  @JvmField val HYPERLINK_ATTRIBUTES: TextAttributesKey = TextAttributesKey("HYPERLINK_ATTRIBUTES")
  @JvmField val FOLLOWED_HYPERLINK_ATTRIBUTES: TextAttributesKey = TextAttributesKey("FOLLOWED_HYPERLINK_ATTRIBUTES")
}
