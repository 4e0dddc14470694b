package com.intellij.ide.support;

import com.intellij.ide.support.json.ChangeEvent;

import kotlinx.coroutines.Deferred;

/**
 * The licence client's facade (RemoteApplication): the licences it lists and loads, its settings, profile and sessions.
 * verify() keeps the flow flags handed to it, as the platform's flag holder does.
 */
public abstract class ConsentAction {
  public static void verify(int[] flags) {
    com.intellij.ide.consent.ConsentAction.store(flags);
  }

  public abstract Iterable listAll(int id, int keyMid, short keyLow);

  public abstract boolean isDismissed(long key);

  public abstract void onStatusChanged(String status, long key, String message, boolean flag);

  public abstract void attach(long key, ClientCallback callback);

  public abstract ConnectionBackend createSession(long key);

  public abstract ChangeEvent getSettings(long key);

  public abstract String describe(int id, int keyMid, short keyLow);

  public abstract AppInfoService getProfile(long key);

  public abstract Deferred loadAllAsync(int id, int keyMid, short keyLow);
}
