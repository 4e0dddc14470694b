package com.intellij.ide.R.p;

/** A licence notification read from the licence server's XML (i.ir); its level, title, content and actions are read
 *  through the reflective table. */
public interface i_ {
}
