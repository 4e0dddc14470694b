package com.intellij.ide.R.v;

/** A session of the event logger (D); its other members are reached through the reflective table (ReflectionCache). */
public class U {
  final D logger;
  final long key;

  U(D logger, long key) {
    this.logger = logger;
    this.key = key;
  }
}
