package com.intellij.ide.R.w;

/** The consent state a remote-session handler is created with. */
public class ConsentContext {
}
