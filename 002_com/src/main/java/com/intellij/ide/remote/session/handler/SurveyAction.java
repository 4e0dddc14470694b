package com.intellij.ide.remote.session.handler;

/** An action the trial survey offers. */
public class SurveyAction {
}
