package com.intellij.ide.support.json;

/** The result of updating a client's entity in a remote session (members reached reflectively). */
public interface UpdateResult {
}
