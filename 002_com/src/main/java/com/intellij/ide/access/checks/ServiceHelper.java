package com.intellij.ide.access.checks;

/** The connection panel's helper that tells whether a text (the clipboard's) is a licence server's address; it is
 *  reached reflectively. */
public class ServiceHelper {
}
