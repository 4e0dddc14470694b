package com.intellij.ide.access.checks;

/** The controller of an onboarding dialog, for one client session. */
class SessionController implements Controller {
  private final ClientContext session;

  SessionController(long key, ClientContext session) {
    this.session = session;
  }
}
