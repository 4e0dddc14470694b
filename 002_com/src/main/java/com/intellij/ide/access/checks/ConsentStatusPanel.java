package com.intellij.ide.access.checks;

import com.intellij.ide.remote.session.handler.DialogOwner;

import javax.swing.JPanel;

/** The consent line at the bottom of a confirmation or onboarding dialog. */
class ConsentStatusPanel extends JPanel {
  private final DialogOwner owner;

  ConsentStatusPanel(long key, DialogOwner owner) {
    this.owner = owner;
  }
}
