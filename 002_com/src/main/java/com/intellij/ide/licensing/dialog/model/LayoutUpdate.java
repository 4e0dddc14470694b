package com.intellij.ide.licensing.dialog.model;

/** A change of the user list's layout that the dialog context sends its panels. */
public class LayoutUpdate {
}
