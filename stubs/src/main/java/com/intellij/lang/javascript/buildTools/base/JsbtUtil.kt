// Stand-in for the host's JavaScript build-tool UI helpers.
package com.intellij.lang.javascript.buildTools.base

import com.intellij.ui.RawCommandLineEditor
import javax.swing.UIManager

object JsbtUtil {
  /** Gives the editor's field the look-and-feel's usual text-field font. */
  @JvmStatic fun resetFontToDefault(editor: RawCommandLineEditor) {
    editor.editorField.font = UIManager.getFont("TextField.font")
  }
}
