package com.intellij.ide.access.checks.handler;

/** A dialog title that a dialog's owner hands to it. */
public interface Title {
}
