package com.intellij.ide.R.v;

/** Reached through the reflective table (ReflectionCache), whose keys name its members. */
public class w {
}
