package com.intellij.ide.support.json;

/** The kind of a licence session's request (its values reached reflectively). */
public enum RequestKind {
}
