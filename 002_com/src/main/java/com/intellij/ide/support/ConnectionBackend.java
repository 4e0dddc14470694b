package com.intellij.ide.support;

import com.intellij.account.data.ValueHolder;
import com.intellij.ide.remote.session.ClientState;
import com.intellij.ide.support.json.ErrorInfo;

import java.util.List;

/** What the licence client shows the user: its errors, messages and choices (ErrorDialogs). */
public interface ConnectionBackend {
  boolean isSuppressed(long key);

  void showError(int key, int mode, Certificate2 parent, short size);

  void showErrorWithCause(Certificate2 parent, long key, ErrorInfo info);

  List collectMessages(Certificate2 parent, ValueHolder id, long key);

  DialogResult resolveResult(Certificate2 parent, long key, boolean ok, boolean error);

  boolean askAndBrowse(Certificate2 parent, boolean ok, boolean error, long key);

  void showChoice(long key, Certificate2 parent, boolean ok, boolean error);

  String buildMessage(Certificate2 parent, boolean error, long key);

  String getSummary(Certificate2 parent, boolean error, int key, int mode, short size);

  ClientState getSession(long key);
}
