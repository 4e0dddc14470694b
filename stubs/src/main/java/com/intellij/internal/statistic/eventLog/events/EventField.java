package com.intellij.internal.statistic.eventLog.events;

/** Stand-in for the IDE platform's EventField: only the members the project calls. */
public class EventField {
}
