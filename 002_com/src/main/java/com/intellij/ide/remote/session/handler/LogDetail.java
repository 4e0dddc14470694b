package com.intellij.ide.remote.session.handler;

/** One detail of a logged event. */
public class LogDetail {
}
