package com.intellij.ide.remote.session.handler;

import com.intellij.ide.R.w.ConsentContext;
import com.intellij.ide.access.checks.ActionContext;
import com.intellij.ide.access.checks.ClientContext;
import com.intellij.ide.support.Certificate2;

/** The base of the remote-session handlers: the certificate, client, consent and action state each is made for. */
public abstract class AbstractRemoteHandler {
  protected final Certificate2 certificate;
  protected final ClientContext clientContext;
  protected final ConsentContext consentContext;
  protected final ActionContext actionContext;

  protected AbstractRemoteHandler(Certificate2 certificate, long key, ClientContext clientContext, ConsentContext consentContext,
                                  ActionContext actionContext) {
    this.certificate = certificate;
    this.clientContext = clientContext;
    this.consentContext = consentContext;
    this.actionContext = actionContext;
  }
}
