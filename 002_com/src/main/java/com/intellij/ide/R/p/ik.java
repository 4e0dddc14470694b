package com.intellij.ide.R.p;

/** A consent request made by the licence state (iR); awaited through the reflective table (ReflectionCache). */
public class ik {
}
