// Stand-in for the IDE platform's survey answer (TrialSurveyController passes it on; no member is called).
package com.intellij.survey.impl;

public class SurveyResponse {
}
