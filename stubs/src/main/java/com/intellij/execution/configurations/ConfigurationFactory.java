// Stand-in for the IDE platform's configuration factory: makes the template configuration of a type and names the
// options class its configurations keep.
package com.intellij.execution.configurations;

import com.intellij.openapi.components.BaseState;
import com.intellij.openapi.project.Project;

public abstract class ConfigurationFactory {
  private final ConfigurationType type;

  protected ConfigurationFactory(ConfigurationType type) {
    this.type = type;
  }

  /** For a type that is its own factory. */
  protected ConfigurationFactory() {
    this.type = null;
  }

  public ConfigurationType getType() {
    return type != null ? type : (ConfigurationType)this;
  }

  public String getName() {
    return getType().getDisplayName();
  }

  public abstract RunConfiguration createTemplateConfiguration(Project project);

  public Class<? extends BaseState> getOptionsClass() {
    return null;
  }
}
