package com.intellij.ide.access.checks;

/** What the access checks show a client of a remote session or component (members reached reflectively). */
public interface DialogContent {
}
