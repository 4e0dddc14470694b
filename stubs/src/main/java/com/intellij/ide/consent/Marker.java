package com.intellij.ide.consent;

/** Stand-in for the IDE platform's Marker: only the members the project calls. */
public class Marker {
}
