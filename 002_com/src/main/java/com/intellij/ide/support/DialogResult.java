package com.intellij.ide.support;

/** The answer of an error dialog. */
public class DialogResult {
}
