// Stand-in for the IDE platform's text with a mnemonic: the text with its mnemonic marker ('&' or '_' before a
// character; a doubled marker stands for itself) taken out, and the marked character's key code.
package com.intellij.openapi.util.text;

import java.awt.event.KeyEvent;

public final class TextWithMnemonic {
  private final String text;
  private final int mnemonicIndex;

  private TextWithMnemonic(String text, int mnemonicIndex) {
    this.text = text;
    this.mnemonicIndex = mnemonicIndex;
  }

  public static TextWithMnemonic parse(String text) {
    StringBuilder plain = new StringBuilder();
    int index = -1;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if ((c == '&' || c == '_') && i + 1 < text.length()) {
        char next = text.charAt(++i);
        if (next != c && index < 0) index = plain.length();
        plain.append(next);
      }
      else {
        plain.append(c);
      }
    }
    return new TextWithMnemonic(plain.toString(), index);
  }

  public String getText() {
    return text;
  }

  /** The marked character's key code, or 0 where no character is marked. */
  public int getMnemonicCode() {
    return mnemonicIndex < 0 ? 0 : KeyEvent.getExtendedKeyCodeForChar(Character.toUpperCase(text.charAt(mnemonicIndex)));
  }
}
