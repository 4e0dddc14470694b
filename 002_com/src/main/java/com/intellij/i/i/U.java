package com.intellij.i.i;

/** Reached through the reflective table (ReflectionCache), whose keys name its members. */
public class U {
}
