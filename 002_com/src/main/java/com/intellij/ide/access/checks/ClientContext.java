package com.intellij.ide.access.checks;

/** The client session that the access checks, their dialogs and the remote-session handlers are run for. */
public class ClientContext {
}
