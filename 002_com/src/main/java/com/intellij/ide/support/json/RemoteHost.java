package com.intellij.ide.support.json;

/** The host a remote component proxy belongs to (members reached reflectively). */
public interface RemoteHost {
}
