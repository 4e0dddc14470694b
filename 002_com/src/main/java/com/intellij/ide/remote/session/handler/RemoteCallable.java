package com.intellij.ide.remote.session.handler;

/** A remote-session item that answers a remote call: refresh asks the server again and reports its answer. */
public interface RemoteCallable extends RemoteItem {
  void refresh();
}
