package com.jetbrains.core.xml.impl.internal.crypto;

/** The key parameters BigIntCodec selects. */
public class KeyParams {
}
