package com.intellij.ide.remote.session.handler;

/** What owns a confirmation dialog. */
public class DialogContext extends DialogOwner {
}
