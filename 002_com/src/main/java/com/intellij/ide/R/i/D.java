package com.intellij.ide.R.i;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;

/** The dialog that v shows before the licence dialog, for a client context; its content is set up and it is shown through
 *  the reflective table (ReflectionCache). The long parameter carries a key of that table. */
class D extends DialogWrapper {
  final K context;

  D(K context, long key) {
    super(true);
    this.context = context;
  }

  @Override
  protected JComponent createCenterPanel() {
    return null;
  }
}
