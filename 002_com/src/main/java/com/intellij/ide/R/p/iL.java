package com.intellij.ide.R.p;

/** The kind of scope a task of the licence dialog runs in (i.R.V); its constants are named only in the reflective table. */
public class iL {
}
