package com.jetbrains.core.xml.impl.internal.crypto;

/** What BigIntCodec.setup is given: a key, or a handler that yields one. */
public interface Request {
}
