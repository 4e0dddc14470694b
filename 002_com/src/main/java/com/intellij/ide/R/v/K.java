package com.intellij.ide.R.v;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/** A dialog session the event logger (D) opens for an action shown in a view; its other members are reached through
 *  the reflective table (ReflectionCache). */
public class K {
  final D logger;
  final i action;
  final p view;
  final String text;
  final long key;
  final FusInputEvent inputEvent;

  K(D logger, i action, p view, String text, long key, FusInputEvent inputEvent) {
    this.logger = logger;
    this.action = action;
    this.view = view;
    this.text = text;
    this.key = key;
    this.inputEvent = inputEvent;
  }
}
