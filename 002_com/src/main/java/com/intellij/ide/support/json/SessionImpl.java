package com.intellij.ide.support.json;

import com.intellij.account.data.ValueHolder;
import com.intellij.ide.access.checks.ErrorDialogs;
import com.intellij.ide.remote.session.ClientState;
import com.intellij.ide.support.Certificate2;
import com.intellij.ide.support.ConnectionBackend;
import com.intellij.ide.support.DialogResult;

import java.util.List;

/** What the licence client shows the user for the application (RemoteApplication.createSession): its error dialogs. */
class SessionImpl implements ConnectionBackend {
  private final RemoteApplication application;
  private final ErrorDialogs dialogs;

  SessionImpl(RemoteApplication application, ErrorDialogs dialogs) {
    this.application = application;
    this.dialogs = dialogs;
  }

  @Override
  public boolean isSuppressed(long key) {
    return dialogs.isSuppressed(key);
  }

  @Override
  public void showError(int key, int mode, Certificate2 parent, short size) {
    dialogs.showError(key, mode, parent, size);
  }

  @Override
  public void showErrorWithCause(Certificate2 parent, long key, ErrorInfo info) {
    dialogs.showErrorWithCause(parent, key, info);
  }

  @Override
  public List collectMessages(Certificate2 parent, ValueHolder id, long key) {
    return dialogs.collectMessages(parent, id, key);
  }

  @Override
  public DialogResult resolveResult(Certificate2 parent, long key, boolean ok, boolean error) {
    return dialogs.resolveResult(parent, key, ok, error);
  }

  @Override
  public boolean askAndBrowse(Certificate2 parent, boolean ok, boolean error, long key) {
    return dialogs.askAndBrowse(parent, ok, error, key);
  }

  @Override
  public void showChoice(long key, Certificate2 parent, boolean ok, boolean error) {
    dialogs.showChoice(key, parent, ok, error);
  }

  @Override
  public String buildMessage(Certificate2 parent, boolean error, long key) {
    return dialogs.buildMessage(parent, error, key);
  }

  @Override
  public String getSummary(Certificate2 parent, boolean error, int key, int mode, short size) {
    return dialogs.getSummary(parent, error, key, mode, size);
  }

  @Override
  public ClientState getSession(long key) {
    return dialogs.getSession(key);
  }
}
