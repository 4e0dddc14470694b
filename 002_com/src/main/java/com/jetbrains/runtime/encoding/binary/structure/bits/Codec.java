package com.jetbrains.runtime.encoding.binary.structure.bits;

/** A class's keyed codec, held by ByteSequence.codec (no member of it is called). */
interface Codec {
}
