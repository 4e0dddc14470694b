package com.intellij.ide.R.i;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** A licence notification that ir shows and expires. Its group is named only in the reflective table, so it is left
 *  empty; the long parameter carries a key of that table. */
class s extends Notification {
  s(String title, String content, NotificationType type, long key) {
    super("", title, content, type);
  }
}
