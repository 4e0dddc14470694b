package com.intellij.ide.R.p;

/** A filter that the proxy handler (it) hands the host's lookup (through the reflective table) to find a value. */
public class RQ {
}
