package com.intellij.ide.R.i.ui;

import java.awt.Component;

/** One component of a grouped row and its label (or none); both are read through the reflective table
 *  (ReflectionCache). */
class ComponentHolder {
  Component component;
  Component label;
}
