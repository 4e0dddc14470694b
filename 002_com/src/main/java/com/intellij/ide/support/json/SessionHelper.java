package com.intellij.ide.support.json;

import com.intellij.ide.support.AppInfoService;

/** What a licence session asks the account through (members reached reflectively): its flow flags and the profile it serves. */
public class SessionHelper {
  private final BuildInfoSource source;
  private final AppInfoService owner;

  public SessionHelper(long key, BuildInfoSource source, AppInfoService owner) {
    this.source = source;
    this.owner = owner;
  }
}
