package com.intellij.ide.remote.session.handler;

/** The state of one remote-session item. */
public class ItemState {
}
