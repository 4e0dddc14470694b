package com.intellij.ide.R.p;

/** The level of a licence notification read from the licence server's XML (i.ir); its constants and the notification
 *  type each stands for are named only in the reflective table. */
public class A {
}
