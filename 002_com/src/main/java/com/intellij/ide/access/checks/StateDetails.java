package com.intellij.ide.access.checks;

/** The details of a licence state that the licence list shows when no licence is held (its text is read reflectively). */
public class StateDetails {
}
