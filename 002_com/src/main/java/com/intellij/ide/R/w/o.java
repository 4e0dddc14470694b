package com.intellij.ide.R.w;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.event.WindowAdapter;

/** Listens to the window of a consent dialog (i); what it does on the window's events is named only in the reflective
 *  table (ReflectionCache), so it does nothing here. */
class o extends WindowAdapter {
  final DialogWrapper dialog;

  o(DialogWrapper dialog) {
    this.dialog = dialog;
  }
}
