package com.jetbrains.runtime.encoding.binary.structure.bits;

/** The codec of one class: the key, the class it serves and its table size. */
final class CodecKeyed implements Codec {
  final long key;
  final Class<?> owner;
  final int size;

  CodecKeyed(long key, Class<?> owner, int size) {
    this.key = key;
    this.owner = owner;
    this.size = size;
  }
}
