package com.intellij.ide.R.i;

import com.intellij.openapi.Disposable;

import javax.swing.JPanel;

/** The licence dialog's content: the panels of the dialog's client context (K), shown in the dialog (U), and disposed
 *  with it; its pages are built through the reflective table. The long parameter carries a key of that table. */
class z extends JPanel implements Disposable {
  final K context;
  final U dialog;

  z(K context, U dialog, long key) {
    this.context = context;
    this.dialog = dialog;
  }

  @Override
  public void dispose() {
  }
}
