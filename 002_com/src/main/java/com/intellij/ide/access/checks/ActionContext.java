package com.intellij.ide.access.checks;

/** The action state a remote-session handler is created with. */
public class ActionContext {
}
