package com.jetbrains.ls.requests;

/** Asks the licence server for a ticket. */
public class ObtainTicketRequest extends AbstractRequest {
  private final String token;
  private final int projectId;
  private final int readOnly;
  private final boolean projectFlag;

  public ObtainTicketRequest(long timestamp, String token, int projectId, int readOnly, boolean projectFlag,
                             String requestId, String debugString, String checkResult, String testResult) {
    super(timestamp, requestId, debugString, checkResult, testResult);
    this.token = token;
    this.projectId = projectId;
    this.readOnly = readOnly;
    this.projectFlag = projectFlag;
  }
}
