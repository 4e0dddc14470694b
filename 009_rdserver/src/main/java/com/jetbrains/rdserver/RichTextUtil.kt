package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.ide.model.uiautomation.RichText
import com.jetbrains.ide.model.uiautomation.RichTextPart

/** This text as one rich-text part drawn with [attributes]. */
fun String.toRichText(attributes: SimpleTextAttributes): RichText =
  RichText(listOf(RichTextPart(this, attributes.fgColor, attributes.style)))

/** This text as one plain rich-text part. */
fun String.toRichAttributedText(): RichText = RichText(listOf(RichTextPart(this, null, SimpleTextAttributes.STYLE_PLAIN)))

/** This text as one plain rich-text part in [foreground], the theme's colour where null. */
fun String.toRichText(foreground: java.awt.Color?): RichText = RichText(listOf(RichTextPart(this, foreground, SimpleTextAttributes.STYLE_PLAIN)))
