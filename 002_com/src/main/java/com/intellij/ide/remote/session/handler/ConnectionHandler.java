package com.intellij.ide.remote.session.handler;

/** A remote-session item that handles the connection. */
public class ConnectionHandler implements RemoteItem {
  /** Starts the connection (the connection panel's start button); what it starts is only named in the reflective table. */
  public void perform() {
  }
}
