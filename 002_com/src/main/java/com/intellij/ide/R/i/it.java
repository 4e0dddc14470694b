package com.intellij.ide.R.i;

/** The kind of page a licence dialog's state shows; its constants are named only in the reflective table
 *  (ReflectionCache), which is empty, so none is written here. */
public enum it {
}
