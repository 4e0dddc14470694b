package com.intellij.ide.support.json;

/** The base of the remote session and component proxies: the owner they answer for and their display name. */
public abstract class AbstractRemoteProxy {
  private final Object owner;
  private final String displayName;

  protected AbstractRemoteProxy(Object owner, String displayName) {
    this.owner = owner;
    this.displayName = displayName;
  }
}
