package com.intellij.ide.support.json;

/** The result of a remote call, of type T; reached through the reflective table (ReflectionCache), whose keys name its
 *  members. */
public class RemoteResult<T> {
}
