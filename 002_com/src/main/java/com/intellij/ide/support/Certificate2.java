package com.intellij.ide.support;

/** The licence certificate that the access checks, error dialogs and remote-session handlers are given. */
public class Certificate2 {
}
