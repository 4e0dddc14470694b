package com.jetbrains.security.xml.impl.crypto.digest.algorithms;

import com.jetbrains.security.xml.impl.crypto.digest.Digest;

/** The third digest that ProtocolFactory offers; it is run only through the reflective table. */
public class ThirdDigest implements Digest {
}
