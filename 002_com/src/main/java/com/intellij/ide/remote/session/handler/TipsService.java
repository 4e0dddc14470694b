package com.intellij.ide.remote.session.handler;

import java.util.concurrent.CompletionStage;

/** The subscription tips shown to a client: loaded, shown or dismissed one by one. */
public interface TipsService {
  CompletionStage<Void> loadTips();

  void setTipState(long key, String tip, boolean shown);

  boolean isTipDismissed(String tip, long key);

  boolean readFlag(int keyHigh, int keyMid, short keyLow);
}
