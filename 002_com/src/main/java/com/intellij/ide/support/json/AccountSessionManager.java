package com.intellij.ide.support.json;

/** The licence client's account session: the handler of its events (members reached reflectively). */
public class AccountSessionManager {
  private final AccountSessionHandler handler;

  public AccountSessionManager(long key, AccountSessionHandler handler) {
    this.handler = handler;
  }
}
