package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.codeWithMe.model.TextAntiAliasing
import java.awt.RenderingHints

private val textAntiAliasingHints: Map<TextAntiAliasing, Any> = mapOf(
  TextAntiAliasing.Default to RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT,
  TextAntiAliasing.Off to RenderingHints.VALUE_TEXT_ANTIALIAS_OFF,
  TextAntiAliasing.On to RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
  TextAntiAliasing.Gasp to RenderingHints.VALUE_TEXT_ANTIALIAS_GASP,
  TextAntiAliasing.LcdHrgb to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB,
  TextAntiAliasing.LcdHbgr to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR,
  TextAntiAliasing.LcdVrgb to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB,
  TextAntiAliasing.LcdVbgr to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR,
)

/** The AWT text anti-aliasing hint as the model carries it (Default for any other value). */
fun Any?.textAntiAliasingHintToLx(): TextAntiAliasing =
  textAntiAliasingHints.entries.firstOrNull { it.value == this }?.key ?: TextAntiAliasing.Default

/** The model's anti-aliasing as an AWT text anti-aliasing hint. */
fun TextAntiAliasing.toAwtHint(): Any = textAntiAliasingHints.getValue(this)

/** Whether an AWT fractional-metrics hint turns fractional metrics on. */
fun Any?.fractionalMetricsEnabled(): Boolean = this == RenderingHints.VALUE_FRACTIONALMETRICS_ON

fun Boolean.fractionalMetricsAwtHint(): Any =
  if (this) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
