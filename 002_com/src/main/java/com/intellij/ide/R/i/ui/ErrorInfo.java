package com.intellij.ide.R.i.ui;

import java.util.function.Supplier;

import javax.swing.JButton;

/** A licence dialog button with its mnemonic, a second text and the supplier of its target text; what it does with
 *  them is reached through the reflective table (ReflectionCache). The long parameter carries a key of that table. */
class ErrorInfo extends JButton {
  final String secondaryText;
  final Supplier targetText;

  ErrorInfo(String text, int mnemonic, String secondaryText, Supplier targetText, long key) {
    super(text);
    setMnemonic(mnemonic);
    this.secondaryText = secondaryText;
    this.targetText = targetText;
  }
}
