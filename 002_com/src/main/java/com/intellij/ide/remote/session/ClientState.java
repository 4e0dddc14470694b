package com.intellij.ide.remote.session;

/** A client's session state: the primary and secondary text shown for it. */
public interface ClientState {
  String getPrimaryText();

  String getSecondaryText();
}
