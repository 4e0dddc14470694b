package com.intellij.ide.support;

/** Told of the licence client's changes (attached to the facade and the remote proxies; members reached reflectively). */
public interface ClientCallback {
}
