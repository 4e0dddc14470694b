package com.intellij.ide.R.i.ui;

import com.intellij.ide.access.checks.Controller;

/** Builds the licence list's entries (a radio button a licence) for the dialog's controller; its steps are reached
 *  reflectively. The long parameter carries a key of the reflective table. */
class LicenseRadioBuilder {
  final Controller controller;

  LicenseRadioBuilder(Controller controller, long key) {
    this.controller = controller;
  }
}
