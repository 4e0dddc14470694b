package com.jetbrains.security.xml.impl.crypto.encoding;

/** An element of an encoded signature block; ProtocolFactory reads its values through the reflective table. */
public class EncodingElement {
}
