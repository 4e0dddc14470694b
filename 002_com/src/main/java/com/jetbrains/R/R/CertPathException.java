package com.jetbrains.R.R;

/** Thrown by CertificateVerifier when no trusted path is found. */
public class CertPathException extends Exception {
  public CertPathException(CertificateVerifier verifier, String message) {
    super(message);
  }
}
