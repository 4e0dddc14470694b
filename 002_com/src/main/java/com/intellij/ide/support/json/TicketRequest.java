package com.intellij.ide.support.json;

/** A request to prolong a ticket: the service that asks, the licence server's address and the ticket. */
public class TicketRequest {
  private final TicketProxy service;
  private final String serverUrl;
  private final BuildRecord ticket;

  public TicketRequest(int keyHigh, TicketProxy service, int keyMid, short keyLow, String serverUrl, BuildRecord ticket) {
    this.service = service;
    this.serverUrl = serverUrl;
    this.ticket = ticket;
  }
}
