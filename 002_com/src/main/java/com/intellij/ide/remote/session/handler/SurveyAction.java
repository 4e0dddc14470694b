package com.intellij.ide.remote.session.handler;

import java.util.concurrent.CompletionStage;

/** An action the trial survey offers; performing it gives the stage that ends when it is done. */
public abstract class SurveyAction {
  public abstract CompletionStage<Void> perform();
}
