// Stand-in for the IDE platform's usage-statistics event: logging it writes a log line (no statistics are sent).
package com.intellij.internal.statistic.eventLog.events;

import com.intellij.openapi.diagnostic.Logger;

public class EventId {
  private final String eventId;

  public EventId(String eventId) {
    this.eventId = eventId;
  }

  public void log() {
    Logger.getInstance(EventId.class).info("event " + eventId);
  }
}
