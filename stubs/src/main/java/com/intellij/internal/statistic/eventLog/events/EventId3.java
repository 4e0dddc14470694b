// Stand-in for the IDE platform's usage-statistics event with three values: logging it writes a log line (no statistics are sent).
package com.intellij.internal.statistic.eventLog.events;

import com.intellij.openapi.diagnostic.Logger;

public class EventId3<T1, T2, T3> {
  private final String eventId;

  public EventId3(String eventId) {
    this.eventId = eventId;
  }

  public void log(T1 value1, T2 value2, T3 value3) {
    Logger.getInstance(EventId3.class).info("event " + eventId + ": " + value1 + ", " + value2 + ", " + value3);
  }
}
