// Stand-in for the IDE platform's message dialogs: an error dialog, or a log line where there is no screen; a message with
// buttons returns the chosen button's index (-1 when closed); a password dialog returns what was typed (null if cancelled).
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

  @JvmStatic fun getWarningIcon(): Icon? = UIManager.getIcon("OptionPane.warningIcon")

  const val OK: Int = 0

  /** Asks a question with an OK and a cancel button: [OK] when OK is chosen, 1 otherwise. */
  @JvmStatic fun showOkCancelDialog(project: com.intellij.openapi.project.Project?, message: String?, title: String?, okText: String,
                                    cancelText: String, icon: Icon?): Int =
    if (JOptionPane.showOptionDialog(null, message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, icon,
                                     arrayOf(okText, cancelText), okText) == 0) OK else 1

  @JvmStatic fun showMessageDialog(parent: Component?, message: String?, title: String?, icon: Icon?) {
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE, icon)
  }

  @JvmStatic fun showMessageDialog(project: com.intellij.openapi.project.Project?, message: String?, title: String?, icon: Icon?) {
    JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE, icon)
  }

  @JvmStatic fun showDialog(parent: Component?, message: String?, title: String?, options: Array<String>, defaultOptionIndex: Int, icon: Icon?): Int =
    JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, icon, options,
                                 options.getOrNull(defaultOptionIndex))

  /** Asks for a password in a dialog; null when cancelled. */
  @JvmStatic fun showPasswordDialog(message: String?, title: String?): String? {
    val field = javax.swing.JPasswordField(20)
    val panel = javax.swing.JPanel(java.awt.BorderLayout(0, 4)).apply { add(javax.swing.JLabel(message), java.awt.BorderLayout.NORTH); add(field) }
    val answer = JOptionPane.showConfirmDialog(null, panel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE)
    return if (answer == JOptionPane.OK_OPTION) String(field.password) else null
  }
}
