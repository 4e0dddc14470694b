package com.intellij.ide.R.i.i;

import com.intellij.ide.R.i.im;

/** Builds a view's buttons for a controller (im); its members are reached through the reflective table
 *  (ReflectionCache). */
class y {
  final im controller;
  final long key;

  y(im controller, long key) {
    this.controller = controller;
    this.key = key;
  }
}
