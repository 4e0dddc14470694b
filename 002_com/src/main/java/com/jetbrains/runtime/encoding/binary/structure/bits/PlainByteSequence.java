package com.jetbrains.runtime.encoding.binary.structure.bits;

/** The plain form of a bit string. */
final class PlainByteSequence extends ByteSequence {
  PlainByteSequence(long key, byte[] data, boolean check) {
    super(data, check, key);
  }
}
