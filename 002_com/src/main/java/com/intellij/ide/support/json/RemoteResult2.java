package com.intellij.ide.support.json;

/** Reached through the reflective table (ReflectionCache), whose keys name its members. */
public class RemoteResult2 {
}
