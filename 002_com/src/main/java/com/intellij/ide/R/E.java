package com.intellij.ide.R;

/** A change event of the licence state, reached through the reflective table (ReflectionCache), whose keys name its
 *  members. */
public class E {
}
