package com.intellij.ide.support.json;

/** What handles the account session's events (members reached reflectively). */
public class AccountSessionHandler {
}
