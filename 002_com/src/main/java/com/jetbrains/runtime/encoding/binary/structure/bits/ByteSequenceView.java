package com.jetbrains.runtime.encoding.binary.structure.bits;

/** A bit string that can be shown as text. */
public interface ByteSequenceView {
  String toHexString(long key) throws IllegalAccessException;
}
