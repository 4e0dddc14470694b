// Stand-in for the generated protocol model of the client's text rendering: the fonts' metrics measured on the client,
// keyed by font, style, size, monitor scale and rendering hints.
package com.jetbrains.codeWithMe.model

enum class FontType { UI, Editor, Monospaced }

/** The text anti-aliasing hint as the model carries it. */
enum class TextAntiAliasing { Default, Off, On, Gasp, LcdHrgb, LcdHbgr, LcdVrgb, LcdVbgr }

data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
  val antiAliasing: TextAntiAliasing,
  val fractionalMetrics: Boolean,
)

/** The advances of the first 128 characters, and of a CJK ideograph and a Hangul syllable. */
class CharacterAdvances(val advances: FloatArray, val han: Float, val hangul: Float)

class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)

class RemoteTextRenderingProperties(
  val uiAntiAliasing: TextAntiAliasing,
  val uiFractionalMetrics: Boolean,
  val editorAntiAliasing: TextAntiAliasing,
  val editorFractionalMetrics: Boolean,
  val fontMetrics: List<FontMetrics>,
)
