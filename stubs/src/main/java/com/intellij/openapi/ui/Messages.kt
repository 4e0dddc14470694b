// Stand-in for the IDE platform's message dialogs: an error dialog, or a log line where there is no screen; a message with
// buttons returns the chosen button's index (-1 when closed).
package com.intellij.openapi.ui

import com.intellij.openapi.diagnostic.Logger
import java.awt.GraphicsEnvironment
import java.awt.Component
import javax.swing.Icon
import javax.swing.JOptionPane
import javax.swing.UIManager

object Messages {
  @JvmStatic fun showErrorDialog(message: String?, title: String?) {
    if (GraphicsEnvironment.isHeadless()) Logger.getInstance(Messages::class.java).warn("$title: $message")
    else JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE)
  }

  @JvmStatic fun getErrorIcon(): Icon? = UIManager.getIcon("OptionPane.errorIcon")

  @JvmStatic fun showMessageDialog(parent: Component?, message: String?, title: String?, icon: Icon?) {
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE, icon)
  }

  @JvmStatic fun showDialog(parent: Component?, message: String?, title: String?, options: Array<String>, defaultOptionIndex: Int, icon: Icon?): Int =
    JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, icon, options,
                                 options.getOrNull(defaultOptionIndex))
}
