package com.intellij.ide.remote.session.handler;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/** A survey action that runs a task: its label, its description and the task. */
public class TaskAction extends SurveyAction {
  private final Supplier<CompletionStage<Void>> task;
  private final String label;
  private final String description;

  public TaskAction(Supplier<CompletionStage<Void>> task, String label, String description) {
    this.task = task;
    this.label = label;
    this.description = description;
  }

  @Override
  public CompletionStage<Void> perform() {
    return task.get();
  }
}
