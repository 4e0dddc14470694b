package com.intellij.ide.support.json;

/** A change of the licence settings that the access checks look up for a certificate. */
public class ChangeEvent {
}
