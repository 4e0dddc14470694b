package com.intellij.ide.R.p;

/** A session to a licence server that a client context lists (a kind of R.z); its state is read through the reflective
 *  table (ReflectionCache), whose keys name its members. */
public class Rf extends com.intellij.ide.R.z {
}
