package com.intellij.ide.R.i.R;

/** A property's current value in the store (e). */
public class G<T> {
  private final T value;

  public G(T value) {
    this.value = value;
  }

  public T i() {
    return value;
  }
}
