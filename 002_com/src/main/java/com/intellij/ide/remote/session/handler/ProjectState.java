package com.intellij.ide.remote.session.handler;

import java.util.concurrent.CompletionStage;

/** The trial state's steps: what follows a success or a failure, the survey and its page. */
public interface ProjectState {
  CompletionStage<Void> onSuccess();

  CompletionStage<Void> handleFailure();

  CompletionStage<Void> showSurvey();

  void openSurveyUrl(long key);
}
