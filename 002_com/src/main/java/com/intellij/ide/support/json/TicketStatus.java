package com.intellij.ide.support.json;

/** The state of a licence-server ticket after a prolong request (its values reached reflectively). */
public class TicketStatus {
}
