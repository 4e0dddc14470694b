package com.intellij.ide.remote.session.handler;

/** The application state the trial survey controller listens to. */
public class AppState {
}
