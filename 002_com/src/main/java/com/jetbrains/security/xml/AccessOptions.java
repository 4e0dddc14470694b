package com.jetbrains.security.xml;

/** What a verified certificate grants; CertificateVerifier returns it. */
public class AccessOptions {
}
