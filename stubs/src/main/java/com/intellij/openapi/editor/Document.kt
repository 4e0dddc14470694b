// Stand-in for the IDE platform's document: text split into lines.
package com.intellij.openapi.editor

interface Document {
  val text: String
  /** Counts the document's changes; 0 for a document that isn't changed. */
  val modificationStamp: Long get() = 0L
  val lineCount: Int
  fun getLineStartOffset(line: Int): Int
  fun getLineEndOffset(line: Int): Int
}
