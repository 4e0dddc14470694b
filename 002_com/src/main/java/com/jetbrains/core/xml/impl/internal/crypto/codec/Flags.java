package com.jetbrains.core.xml.impl.internal.crypto.codec;

/** The flow flag BigIntCodec branches on: primary while set, secondary while not. */
final class Flags {
  private static boolean flag = true;

  static boolean primary() {
    return flag;
  }

  static boolean secondary() {
    return !flag;
  }

  static void update(boolean next) {
    flag = next;
  }
}
