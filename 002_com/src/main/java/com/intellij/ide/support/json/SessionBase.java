package com.intellij.ide.support.json;

import com.intellij.account.data.ValueHolder;
import com.intellij.ide.support.AppInfoService;
import com.intellij.ide.support.Reference;
import com.intellij.ide.support.RequestException;

/** The base of the licence sessions (CollabSession): the profile it serves, its current value, its refresh schedule and requests. */
public abstract class SessionBase implements Reference<Object> {
  private final AppInfoService owner;

  protected SessionBase(long key, AppInfoService owner) {
    this.owner = owner;
  }

  public abstract void refresh(int keyHigh, int keyMid, short keyLow);

  public abstract void reset(int keyHigh, int keyLow);

  public abstract boolean isEnabled();

  public abstract void setCurrent(ValueHolder holder, int keyHigh, int keyMid, short keyLow);

  public abstract void stop(int keyHigh, int keyMid, short keyLow);

  public abstract void reschedule(int keyHigh, int keyMid, boolean enabled, short keyLow);

  public abstract ValueHolder getCurrent();

  public abstract void submit(Object request) throws RequestException;
}
