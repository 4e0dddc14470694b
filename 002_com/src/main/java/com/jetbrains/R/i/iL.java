package com.jetbrains.R.i;

/** A value that a task sets and its caller reads afterwards (through the reflective table); the (int, int, short)
 *  parameters carry a key of that table. */
public class iL<T> {
  T value;

  public iL(int keyHigh, int keyMid, T value, short keyLow) {
    this.value = value;
  }
}
