package com.intellij.ide.R.i.ui;

import com.intellij.ide.access.checks.ActionContext;
import com.intellij.ide.remote.session.handler.ActionHandler;
import com.intellij.ui.components.JBPanel;

import java.awt.CardLayout;
import java.util.function.Consumer;

import javax.swing.JComponent;

/** A licence dialog's panel of cards: its component and, where there is one, a second component, one shown at a time,
 *  over the dialog's panel and the handler it acts on. Which card shows is chosen through the reflective table
 *  (ReflectionCache); the long parameter carries a key of that table. */
class CardPanel<T> extends JBPanel<CardPanel<T>> {
  final ActionContext context;
  final ActionHandler handler;
  final JBPanel panel;
  final Consumer<T> consumer;
  final boolean flag;

  CardPanel(ActionContext context, ActionHandler handler, JBPanel panel, JComponent component, JComponent secondaryComponent,
            long key, Consumer<T> consumer, boolean flag) {
    super(new CardLayout());
    this.context = context;
    this.handler = handler;
    this.panel = panel;
    this.consumer = consumer;
    this.flag = flag;
    add(component, "component");
    if (secondaryComponent != null) {
      add(secondaryComponent, "secondary");
    }
  }
}
