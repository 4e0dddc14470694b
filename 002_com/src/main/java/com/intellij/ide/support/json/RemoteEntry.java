package com.intellij.ide.support.json;

/** An entry a remote host keeps for a certificate (members reached reflectively). */
public interface RemoteEntry {
}
