package com.intellij.ide.R.i.ui;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import javax.swing.JComponent;

/** The first item of a dialog's options popup, for the dialog's component and its option. What it does is named only in
 *  the reflective table (ReflectionCache), so performing it does nothing here; the long parameter carries a key of that
 *  table. */
class PopupActionItem extends AnAction {
  final JComponent component;
  final boolean option;

  PopupActionItem(long key, JComponent component, boolean option) {
    this.component = component;
    this.option = option;
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
  }
}
