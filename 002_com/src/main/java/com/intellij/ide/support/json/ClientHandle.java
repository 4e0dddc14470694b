package com.intellij.ide.support.json;

/** A client of a remote session or component, as the remote proxies keep it per certificate (members reached reflectively). */
public interface ClientHandle {
}
