package com.intellij.ide.R.i;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** A notice that v shows about the licence chosen: its message in a dialog. The long parameter carries a key of the
 *  reflective table (ReflectionCache). */
class E extends DialogWrapper {
  private final String message;

  E(long key, String message) {
    super(true);
    this.message = message;
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(message);
  }
}
