package com.jetbrains.security.xml.impl.crypto.digest.engine;

/** The public-key engine under a CryptoSession. */
public class CipherEngine {
}
