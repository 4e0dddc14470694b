package com.intellij.ide.access.checks;

/** Shows the session's dialogs when the client has a value set (ReflectiveInvoker.startSession). */
final class DialogHelper {
}
