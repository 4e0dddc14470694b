package com.intellij.ide.remote.session.handler;

/** A remote-session item that handles the connection. */
public class ConnectionHandler implements RemoteItem {
}
