package com.intellij.ide.R.w;

/** Reached through the reflective table (ReflectionCache), whose keys name its members. */
public class SectionListener {
}
