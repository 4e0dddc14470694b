// Stand-in for the IDE platform's base of run configurations made for a file or location.
package com.intellij.execution.configurations;

import com.intellij.openapi.project.Project;

public abstract class LocatableConfigurationBase<T extends LocatableRunConfigurationOptions> extends RunConfigurationBase<T> {
  protected LocatableConfigurationBase(Project project, ConfigurationFactory factory, String name) {
    super(project, factory, name);
  }
}
