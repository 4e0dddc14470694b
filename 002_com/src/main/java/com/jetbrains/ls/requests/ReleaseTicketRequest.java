package com.jetbrains.ls.requests;

/** Asks the licence server to release a ticket. */
public class ReleaseTicketRequest extends AbstractRequest {
  private final String ticketId;
  private final String token;

  public ReleaseTicketRequest(long timestamp, String ticketId, String token,
                              String requestId, String debugString, String checkResult, String testResult) {
    super(timestamp, requestId, debugString, checkResult, testResult);
    this.ticketId = ticketId;
    this.token = token;
  }
}
