package com.jetbrains.security.xml.impl.crypto.digest.algorithms;

import com.jetbrains.security.xml.impl.crypto.digest.Digest;

/** The second digest that ProtocolFactory offers; it is run only through the reflective table. */
public class SecondDigest implements Digest {
}
