package com.jetbrains.ls.responses;

/** The licence server's answer to a ObtainTicketRequest. */
public class ObtainTicketResponse extends AbstractFloatingResponse {
}
