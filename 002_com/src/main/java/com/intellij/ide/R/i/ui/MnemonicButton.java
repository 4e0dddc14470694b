package com.intellij.ide.R.i.ui;

import javax.swing.JButton;

/** A licence dialog button (its mnemonic is set by the factory). The (int, int, short) parameters carry a key of the
 *  reflective table (ReflectionCache). */
class MnemonicButton extends JButton {
  MnemonicButton(int keyHigh, String text, int keyMid, short keyLow) {
    super(text);
  }
}
