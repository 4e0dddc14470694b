package com.intellij.ide.R.w;

import com.intellij.ide.support.json.RemoteResult2;

import org.jetbrains.annotations.NotNull;

/** A section of the consent pages, kept by a session (SessionProxy); its other members are reached through the
 *  reflective table (ReflectionCache), whose keys name them. */
public abstract class PanelImpl {
  protected final SessionProxy proxy;

  protected PanelImpl(SessionProxy proxy) {
    this.proxy = proxy;
  }

  protected abstract void attach(@NotNull RemoteResult2 node, int high, int middle, short low);

  public abstract boolean isInitialized(long dscr);

  public abstract void release(long dscr);

  abstract void fireChanged(int high, int middle, short low);
}
