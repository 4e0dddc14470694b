// Stand-in for the IDE platform's scaled value: a plain value (no scaling).
package com.intellij.ui;

public class JBValue {
  private final float value;

  public JBValue(float value) {
    this.value = value;
  }

  /** The value in whole pixels. */
  public int get() {
    return Math.round(value);
  }

  public float getFloat() {
    return value;
  }
}
