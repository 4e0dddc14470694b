package com.intellij.ide.remote.session.handler;

/** The chain of handlers behind the user list's right-hand part (the selected user's details). */
public class HandlerChain {
}
