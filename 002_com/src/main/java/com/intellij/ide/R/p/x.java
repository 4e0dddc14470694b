package com.intellij.ide.R.p;

/** The response to a consent request (ik); its entry and message are read through the reflective table
 *  (ReflectionCache), whose keys name them. */
public class x {
}
