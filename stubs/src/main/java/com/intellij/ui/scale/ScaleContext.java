package com.intellij.ui.scale;

import java.awt.Component;

/** Stand-in for the IDE platform's ScaleContext: the scale of a component (1 here). */
public final class ScaleContext {
  private ScaleContext() {
  }

  public static ScaleContext create() {
    return new ScaleContext();
  }

  public static ScaleContext create(Component component) {
    return new ScaleContext();
  }
}
