package com.intellij.ide.access.checks;

import com.intellij.ide.R.w.ConsentContext;
import com.intellij.ide.support.Certificate2;

/** The session state a remote-session handler keeps for its client and certificate. */
public class RemoteSessionHandler {
  private final ConsentContext consentContext;
  private final ClientContext clientContext;
  private final Certificate2 certificate;

  public RemoteSessionHandler(ConsentContext consentContext, ClientContext clientContext, long key, Certificate2 certificate) {
    this.consentContext = consentContext;
    this.clientContext = clientContext;
    this.certificate = certificate;
  }
}
