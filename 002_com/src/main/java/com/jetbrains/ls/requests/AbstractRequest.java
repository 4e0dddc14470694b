package com.jetbrains.ls.requests;

/** A licence-server request: the time it was made and the client's check values. */
public abstract class AbstractRequest {
  private long timestamp;
  private String requestId;
  private String debugString;
  private String checkResult;
  private String testResult;

  protected AbstractRequest() {
  }

  protected AbstractRequest(long timestamp, String requestId, String debugString, String checkResult, String testResult) {
    this.timestamp = timestamp;
    this.requestId = requestId;
    this.debugString = debugString;
    this.checkResult = checkResult;
    this.testResult = testResult;
  }
}
