package com.intellij.ide.R.i.R;

/** Reached through the reflective table (ReflectionCache), whose keys name its members. */
public class d {
}
