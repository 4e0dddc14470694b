package com.intellij.ide.support.json;

/** A request a remote component proxy makes for a client's entity (members reached reflectively). */
public interface Request {
}
