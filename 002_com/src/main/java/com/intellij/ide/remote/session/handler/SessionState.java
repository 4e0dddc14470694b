package com.intellij.ide.remote.session.handler;

/** The session state the subscription tips service reads. */
public class SessionState {
}
