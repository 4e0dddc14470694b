package com.intellij.ide.R.i.ui;

import javax.swing.JComponent;

/** The components of a grouped row (each with its label, as ComponentHolder), walked through the reflective table
 *  (ReflectionCache). The (int, int, short) parameters carry a key of that table. */
class ComponentGroup {
  final JComponent[] components;

  ComponentGroup(int keyHigh, int keyMid, short keyLow, JComponent[] components) {
    this.components = components;
  }
}
