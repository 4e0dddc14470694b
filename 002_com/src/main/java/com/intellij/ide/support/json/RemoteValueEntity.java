package com.intellij.ide.support.json;

import com.intellij.ide.support.Reference;

/** An entity that holds one value for a client (members reached reflectively). */
public class RemoteValueEntity implements Reference<Object> {
}
