package com.jetbrains.ls.responses;

/** The licence server's answer to a ReleaseTicketRequest. */
public class ReleaseTicketResponse extends AbstractFloatingResponse {
}
