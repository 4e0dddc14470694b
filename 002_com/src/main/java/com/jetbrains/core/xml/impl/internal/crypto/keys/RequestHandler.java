package com.jetbrains.core.xml.impl.internal.crypto.keys;

import com.jetbrains.core.xml.impl.internal.crypto.Request;

/** A request that wraps another one. */
public interface RequestHandler extends Request {
}
