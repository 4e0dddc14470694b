// Stand-in for the IDE platform's message dialogs: an error dialog, or a log line where there is no screen.
package com.intellij.openapi.ui

import com.intellij.openapi.diagnostic.Logger
import java.awt.GraphicsEnvironment
import javax.swing.JOptionPane

object Messages {
  @JvmStatic fun showErrorDialog(message: String?, title: String?) {
    if (GraphicsEnvironment.isHeadless()) Logger.getInstance(Messages::class.java).warn("$title: $message")
    else JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE)
  }
}
