package com.intellij.internal.statistic.eventLog.events;

/** Stand-in for the IDE platform's FusInputEvent: only the members the project calls. */
public class FusInputEvent {
}
