package com.jetbrains.R.xml;

/** Options of a response signature check; TicketClient passes none. */
public enum VerifyOption {
}
