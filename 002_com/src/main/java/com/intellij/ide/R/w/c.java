package com.intellij.ide.R.w;

/** The kind of consent dialog (i); reached through the reflective table (ReflectionCache), whose keys name its members. */
public class c {
}
