package com.intellij.ide.R.p;

/** The result an account session (RM) gives after a connection; reached through the reflective table (ReflectionCache). */
public class R3 {
}
