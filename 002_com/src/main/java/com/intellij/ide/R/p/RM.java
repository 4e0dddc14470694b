package com.intellij.ide.R.p;

/** A session to the account that a client context lists (a kind of R.z); connected and read through the reflective table
 *  (ReflectionCache), whose keys name its members. */
public class RM extends com.intellij.ide.R.z {
}
