package com.intellij.ide.access.checks;

/** The controller of a confirmation dialog, for one client. */
class ClientController implements Controller {
  private final ClientContext context;

  ClientController(long key, ClientContext context) {
    this.context = context;
  }
}
