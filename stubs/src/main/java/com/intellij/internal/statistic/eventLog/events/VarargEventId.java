// Stand-in for the IDE platform's usage-statistics event with any number of values: logging it writes a log line (no
// statistics are sent).
package com.intellij.internal.statistic.eventLog.events;

import com.intellij.openapi.diagnostic.Logger;

import java.util.List;

public class VarargEventId {
  private final String eventId;

  public VarargEventId(String eventId) {
    this.eventId = eventId;
  }

  public void log(List<?> values) {
    Logger.getInstance(VarargEventId.class).info("event " + eventId + ": " + values);
  }
}
