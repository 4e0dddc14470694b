package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.codeWithMe.model.TextAntiAliasing
import java.awt.RenderingHints

/** The AWT text anti-aliasing hint as the model carries it. */
fun Any?.textAntiAliasingHintToLx(): TextAntiAliasing = when (this) {
  RenderingHints.VALUE_TEXT_ANTIALIAS_OFF -> TextAntiAliasing.Off
  RenderingHints.VALUE_TEXT_ANTIALIAS_ON -> TextAntiAliasing.On
  RenderingHints.VALUE_TEXT_ANTIALIAS_GASP -> TextAntiAliasing.Gasp
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB -> TextAntiAliasing.LcdHrgb
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR -> TextAntiAliasing.LcdHbgr
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB -> TextAntiAliasing.LcdVrgb
  RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR -> TextAntiAliasing.LcdVbgr
  else -> TextAntiAliasing.Default
}

/** The model's anti-aliasing as an AWT text anti-aliasing hint. */
fun TextAntiAliasing.toAwtHint(): Any = when (this) {
  TextAntiAliasing.Default -> RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT
  TextAntiAliasing.Off -> RenderingHints.VALUE_TEXT_ANTIALIAS_OFF
  TextAntiAliasing.On -> RenderingHints.VALUE_TEXT_ANTIALIAS_ON
  TextAntiAliasing.Gasp -> RenderingHints.VALUE_TEXT_ANTIALIAS_GASP
  TextAntiAliasing.LcdHrgb -> RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB
  TextAntiAliasing.LcdHbgr -> RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR
  TextAntiAliasing.LcdVrgb -> RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB
  TextAntiAliasing.LcdVbgr -> RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR
}

/** Whether an AWT fractional-metrics hint turns fractional metrics on. */
fun Any?.fractionalMetricsEnabled(): Boolean = this == RenderingHints.VALUE_FRACTIONALMETRICS_ON

fun Boolean.fractionalMetricsAwtHint(): Any =
  if (this) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
