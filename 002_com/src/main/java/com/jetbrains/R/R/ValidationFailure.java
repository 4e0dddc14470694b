package com.jetbrains.R.R;

/** Thrown by CertificateVerifier when a certificate of the chain is revoked. */
public class ValidationFailure extends Exception {
  public ValidationFailure(CertificateVerifier verifier, String message) {
    super(message);
  }
}
