package com.jetbrains.core.xml.impl.internal.crypto.spec;

import com.jetbrains.core.xml.impl.internal.crypto.KeyParams;
import com.jetbrains.core.xml.impl.internal.crypto.keys.KeyHolder;

/** What a codec is set up with: its name, strength, key and parameters. */
public class KeyDescriptor {
  private final String name;
  private final int strength;
  private final KeyHolder key;
  private final KeyParams params;

  public KeyDescriptor(String name, int strength, int keyHigh, int keyMiddle, short keyLow, KeyHolder key, KeyParams params) {
    this.name = name;
    this.strength = strength;
    this.key = key;
    this.params = params;
  }
}
