package com.intellij.ide.support.json;

import com.intellij.ide.support.AppInfoService;
import com.intellij.ide.support.Reference;

/** An entity that holds one value for a client (members reached reflectively). */
public class RemoteValueEntity implements Reference<Object> {
  private final AppInfoService owner;

  public RemoteValueEntity(int keyHigh, int keyMid, short keyLow, AppInfoService owner) {
    this.owner = owner;
  }
}
