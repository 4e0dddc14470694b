package com.intellij.ide.access.checks;

/** Reached through the reflective table (ReflectionCache), whose keys name its members. */
public class ConsentSession {
}
