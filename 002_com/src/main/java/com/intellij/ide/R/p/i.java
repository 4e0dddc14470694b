package com.intellij.ide.R.p;

/** An action of a licence notification read from the licence server's XML (i.ir); it is made into the notification's
 *  action through the reflective table. */
public interface i {
}
