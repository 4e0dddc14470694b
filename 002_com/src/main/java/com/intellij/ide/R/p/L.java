package com.intellij.ide.R.p;

/** The kind of an account connection (iX); its constants are named only in the reflective table (ReflectionCache). */
public class L {
}
