package com.jetbrains.runtime.encoding.binary.structure.bits;

/** Marker of the bit-string values ByteSequence implements (no member of it is called). */
public interface ByteSequenceOps {
}
