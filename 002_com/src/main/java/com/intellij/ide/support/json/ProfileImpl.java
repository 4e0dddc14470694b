package com.intellij.ide.support.json;

import com.intellij.ide.remote.session.ClientState;

/** The licence client's state as its error dialogs show it: the certificate's text. */
public class ProfileImpl implements ClientState {
  private final String text;

  public ProfileImpl(int keyHigh, int keyMid, String text, short keyLow) {
    this.text = text;
  }

  @Override
  public String getPrimaryText() {
    return text;
  }

  @Override
  public String getSecondaryText() {
    return null;
  }
}
