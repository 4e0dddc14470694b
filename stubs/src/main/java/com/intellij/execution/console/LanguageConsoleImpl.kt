// Stand-in for the IDE platform's language console: a console with an input editor under its output.
package com.intellij.execution.console

import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorImpl
import java.awt.BorderLayout

open class LanguageConsoleImpl : ConsoleViewImpl() {
  /** The editor the user types the console's input in. */
  val consoleEditor: Editor = EditorImpl(EditorKind.CONSOLE).also { add(it.component, BorderLayout.SOUTH) }
}
