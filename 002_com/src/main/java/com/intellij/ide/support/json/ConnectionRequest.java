package com.intellij.ide.support.json;

/** A licence session's request to the account (members reached reflectively). */
public class ConnectionRequest {
}
