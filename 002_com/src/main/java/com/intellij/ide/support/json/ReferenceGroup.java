package com.intellij.ide.support.json;

/** A group of the entities a client holds (members reached reflectively). */
public interface ReferenceGroup {
}
