package com.intellij.ide.R.i.ui;

import com.intellij.ide.remote.session.handler.DialogOwner;
import com.intellij.openapi.actionSystem.impl.ActionButton;
import com.intellij.ui.components.JBPanel;

import java.awt.BorderLayout;

/** A panel holding an action button for the dialog's owner. Its other members are reached through the reflective table
 *  (ReflectionCache); the long parameter carries a key of that table. */
class ActionComponent extends JBPanel<ActionComponent> {
  final DialogOwner owner;
  final ActionButton button;

  ActionComponent(DialogOwner owner, long key, ActionButton button) {
    super(new BorderLayout());
    this.owner = owner;
    this.button = button;
    add(button, BorderLayout.CENTER);
  }
}
