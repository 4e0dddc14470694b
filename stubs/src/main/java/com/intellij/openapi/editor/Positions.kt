// Stand-in for the IDE platform's editor positions: a visual one (as shown, after folding) and a logical one (in the text).
package com.intellij.openapi.editor

data class VisualPosition(val line: Int, val column: Int)

data class LogicalPosition @JvmOverloads constructor(val line: Int, val column: Int, val leansForward: Boolean = false)
