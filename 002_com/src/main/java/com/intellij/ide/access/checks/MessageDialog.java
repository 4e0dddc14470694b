package com.intellij.ide.access.checks;

import com.intellij.openapi.ui.Messages;

import java.awt.Frame;

import javax.swing.Icon;

/** ErrorDialogs' message box: the message, its title and one button per answer; the exit code is the chosen button (-1 when closed). */
class MessageDialog {
  private final Frame parent;
  private final String message;
  private final String title;
  private final String[] buttons;
  private final int defaultButton;
  private final Icon icon;
  private int exitCode = -1;

  MessageDialog(int keyHigh, int keyMid, Frame parent, String message, String title, String[] buttons, short keyLow,
                int defaultButton, Icon icon) {
    this.parent = parent;
    this.message = message;
    this.title = title;
    this.buttons = buttons;
    this.defaultButton = defaultButton;
    this.icon = icon;
  }

  void show() {
    exitCode = Messages.showDialog(parent, message, title, buttons, defaultButton, icon);
  }

  int getExitCode() {
    return exitCode;
  }
}
