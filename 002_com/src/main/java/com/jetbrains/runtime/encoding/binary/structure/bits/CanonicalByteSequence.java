package com.jetbrains.runtime.encoding.binary.structure.bits;

/** The canonical form of a bit string (unused bits of the last byte as stored). */
final class CanonicalByteSequence extends ByteSequence {
  CanonicalByteSequence(byte[] data, int keyHigh, int keyMiddle, boolean check, short keyLow) {
    super(data, check, (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48);
  }
}
