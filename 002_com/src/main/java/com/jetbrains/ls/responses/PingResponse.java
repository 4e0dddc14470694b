package com.jetbrains.ls.responses;

/** The licence server's answer to a PingRequest. */
public class PingResponse extends AbstractFloatingResponse {
}
