package com.jetbrains.core.xml.impl.internal.crypto.keys;

import com.jetbrains.core.xml.impl.internal.crypto.Request;

/** A key that BigIntCodec works with. */
public class KeyHolder implements Request {
}
