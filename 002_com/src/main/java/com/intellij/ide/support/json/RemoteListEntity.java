package com.intellij.ide.support.json;

import com.intellij.ide.support.AppInfoService;
import com.intellij.ide.support.Reference;

/** An entity of the remote proxy that holds a list for the profile it serves (members reached reflectively). */
public class RemoteListEntity implements Reference<Object> {
  private final StringTable strings;
  private final AppInfoService owner;

  public RemoteListEntity(long key, StringTable strings, AppInfoService owner) {
    this.strings = strings;
    this.owner = owner;
  }
}
