package com.intellij.ide.R.p;

/** The licence state that a dialog's client context hands the task builder (i.R.V); its members are reached through the
 *  reflective table (ReflectionCache), whose keys name them. */
public class iR {
}
