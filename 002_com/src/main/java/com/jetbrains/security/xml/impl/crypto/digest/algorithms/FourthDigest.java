package com.jetbrains.security.xml.impl.crypto.digest.algorithms;

import com.jetbrains.security.xml.impl.crypto.digest.Digest;

/** The fourth digest that ProtocolFactory offers; it is run only through the reflective table. */
public class FourthDigest implements Digest {
}
