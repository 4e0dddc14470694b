package com.intellij.ide.R.w;

import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;

/** The consent dialog that i shows for a session (E) and a kind of dialog (c), for a product's display name; its content
 *  is set up through the reflective table (ReflectionCache). The long parameter carries a key of that table. */
class H extends DialogWrapper {
  final E owner;
  final c kind;
  final String displayName;

  H(E owner, c kind, String displayName, long key) {
    super(true);
    this.owner = owner;
    this.kind = kind;
    this.displayName = displayName;
  }

  @Override
  protected JComponent createCenterPanel() {
    return null;
  }
}
