package com.intellij.ide.R.i.R;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** An action of the licence dialog's state (x), shown with its text. Which of x's steps it runs is named only in the
 *  reflective table (ReflectionCache), so it runs none here. */
class B extends AbstractAction {
  final x owner;

  B(x owner, String text) {
    super(text);
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
  }
}
