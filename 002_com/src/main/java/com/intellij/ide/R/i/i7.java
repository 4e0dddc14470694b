package com.intellij.ide.R.i;

/** Reached through the reflective table (ReflectionCache), whose keys name its members. */
public class i7 {
}
