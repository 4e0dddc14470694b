package com.intellij.ide.support;

import com.intellij.account.data.ValueHolder;
import com.intellij.ide.support.json.ErrorInfo;

/** An entity of the remote proxy that takes the value it is handed when it becomes the current one (a session or ticket proxy). */
public interface RemoteEditableEntity {
  void verifyValue(int keyHigh, int keyMid, short keyLow, ValueHolder holder) throws ErrorInfo;
}
