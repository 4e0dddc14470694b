package com.intellij.ide.consent.remote;

/** Stand-in for the IDE platform's RemoteFailure: a remote call that failed. */
public class RemoteFailure extends Exception {
  public RemoteFailure(String message) {
    super(message);
  }
}
