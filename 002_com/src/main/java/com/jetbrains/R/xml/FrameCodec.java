package com.jetbrains.R.xml;

/** One of the protocol parts that ProtocolFactory holds; it is reached only through the reflective table. */
public final class FrameCodec {
}
