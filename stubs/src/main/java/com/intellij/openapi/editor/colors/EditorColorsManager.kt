// Stand-in for the IDE platform's colour schemes: the global scheme keeps text attributes under their keys, and the
// editor's font preferences.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes
import java.util.concurrent.ConcurrentHashMap

open class EditorColorsScheme {
  private val attributes = ConcurrentHashMap<TextAttributesKey, TextAttributes>()

  fun getAttributes(key: TextAttributesKey): TextAttributes? = attributes[key]

  fun setAttributes(key: TextAttributesKey, value: TextAttributes) { attributes[key] = value }

  /** The keys the scheme holds attributes for. */
  val keys: Set<TextAttributesKey> get() = attributes.keys

  val fontPreferences: FontPreferences = FontPreferences()
}

/** The editor's font: its family, size per family and the sub-families of its regular and bold faces. */
class FontPreferences {
  var fontFamily: String = java.awt.Font.MONOSPACED
  var regularSubFamily: String? = null
  var boldSubFamily: String? = null
  private val sizes = java.util.concurrent.ConcurrentHashMap<String, Float>()

  fun getSize2D(fontFamily: String): Float = sizes[fontFamily] ?: 13f

  fun setSize2D(fontFamily: String, size: Float) { sizes[fontFamily] = size }
}

/** Told when the global colour scheme changes. */
fun interface EditorColorsListener {
  fun globalSchemeChange(scheme: EditorColorsScheme?)
}

open class EditorColorsManager {
  val globalScheme: EditorColorsScheme = EditorColorsScheme()

  companion object {
    @JvmField val TOPIC: com.intellij.util.messages.Topic<EditorColorsListener> =
      com.intellij.util.messages.Topic("global scheme change", EditorColorsListener::class.java)

    @JvmStatic fun getInstance(): EditorColorsManager =
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(EditorColorsManager::class.java)
  }
}
