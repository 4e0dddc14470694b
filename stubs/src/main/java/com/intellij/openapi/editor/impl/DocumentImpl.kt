// Stand-in for the IDE platform's document implementation: holds the text and the offsets where its lines start.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document

class DocumentImpl(text: CharSequence, @Suppress("UNUSED_PARAMETER") acceptSlashR: Boolean) : Document {
  override var text: String = text.toString()
    set(value) {
      check(!readOnly) { "The document is read-only" }
      field = value
    }
  private var readOnly = false

  fun setReadOnly(isReadOnly: Boolean) { readOnly = isReadOnly }

  private val lineStarts: List<Int>
    get() = listOf(0) + text.indices.filter { text[it] == '\n' }.map { it + 1 }

  override val lineCount: Int get() = if (text.isEmpty()) 1 else lineStarts.size - if (text.endsWith('\n')) 1 else 0

  override fun getLineStartOffset(line: Int): Int = lineStarts[line]

  override fun getLineEndOffset(line: Int): Int = lineStarts.getOrNull(line + 1)?.minus(1) ?: text.length
}
