package com.intellij.ide.access.checks;

import com.intellij.openapi.application.Application;

/** What runs on the UI thread once a licence request has finished (LicenseTicketRequest): the ticket request and the licence refresh. */
public interface ApplicationCallback {
  void requestTicket(Application app);

  void refreshLicense(long key);
}
