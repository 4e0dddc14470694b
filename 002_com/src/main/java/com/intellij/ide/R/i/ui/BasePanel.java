package com.intellij.ide.R.i.ui;

import com.intellij.ide.access.checks.ActionContext;
import com.intellij.ui.components.JBPanel;

/** A panel of the licence dialog (the licence list, the connection panel, the user list) over the handler or dialog
 *  context (T) that drives it; the subclass refreshes itself. The long parameters carry keys of the reflective table
 *  (ReflectionCache). */
abstract class BasePanel<T> extends JBPanel<BasePanel<T>> {
  final T handler;
  final ActionContext context;

  BasePanel(T handler, long key) {
    this(null, key, handler);
  }

  BasePanel(ActionContext context, long key, T handler) {
    this.context = context;
    this.handler = handler;
  }

  abstract void refresh(long key);
}
