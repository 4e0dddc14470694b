package com.intellij.ide.R.i.ui;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** An action with a text that runs its runnable. */
class RunnableAction extends AnAction {
  private final Runnable runnable;

  RunnableAction(String text, Runnable runnable) {
    getTemplatePresentation().setText(text);
    this.runnable = runnable;
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    runnable.run();
  }
}
