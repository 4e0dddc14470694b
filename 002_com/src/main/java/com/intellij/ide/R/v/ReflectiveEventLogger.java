package com.intellij.ide.R.v;

/** Logs the dialogs' events (answers, pages shown). */
public class ReflectiveEventLogger {
}
