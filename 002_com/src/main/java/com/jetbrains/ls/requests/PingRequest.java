package com.jetbrains.ls.requests;

/** Asks the licence server whether it answers; TicketClient fills it in. */
public class PingRequest extends AbstractRequest {
}
