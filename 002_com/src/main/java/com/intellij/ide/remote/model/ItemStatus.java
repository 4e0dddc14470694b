package com.intellij.ide.remote.model;

/** The status of a remote-session item. */
public class ItemStatus {
}
