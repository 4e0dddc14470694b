package com.intellij.ide.R.i.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Refreshes the connection panel whenever the licence server's address is edited. */
class AddressFieldListener implements DocumentListener {
  private final ConnectionPanel panel;

  AddressFieldListener(ConnectionPanel panel) {
    this.panel = panel;
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    panel.refresh(0L);
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    panel.refresh(0L);
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
    panel.refresh(0L);
  }
}
