package com.intellij.ide.R.i.ui;

import com.intellij.ide.access.checks.ClientContext;
import com.intellij.ide.support.Certificate2;
import com.intellij.ui.components.JBList;

import javax.swing.DefaultListModel;

/** The user list's list of the client's certificates (users). The long parameter carries a key of the reflective table. */
class ItemList extends JBList<Certificate2> {
  final ClientContext clientContext;

  ItemList(long key, DefaultListModel<Certificate2> items, ClientContext clientContext) {
    super(items);
    this.clientContext = clientContext;
  }
}
