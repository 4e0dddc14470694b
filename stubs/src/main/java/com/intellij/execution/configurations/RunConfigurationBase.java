// Stand-in for the IDE platform's run configuration bases: a configuration keeps its options in the state class that
// its factory names, and stores them in and reads them from a JDOM element.
package com.intellij.execution.configurations;

import com.intellij.openapi.components.BaseState;
import com.intellij.openapi.project.Project;
import org.jdom.Element;

public abstract class RunConfigurationBase<T extends RunConfigurationOptions> implements RunConfiguration {
  private final Project project;
  private final ConfigurationFactory factory;
  private String name;
  private final RunConfigurationOptions options;

  protected RunConfigurationBase(Project project, ConfigurationFactory factory, String name) {
    this.project = project;
    this.factory = factory;
    this.name = name;
    Class<? extends BaseState> optionsClass = factory == null ? null : factory.getOptionsClass();
    try {
      options = optionsClass == null ? new LocatableRunConfigurationOptions()
                                     : (RunConfigurationOptions)optionsClass.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create the options of " + name, e);
    }
  }

  @Override
  public Project getProject() {
    return project;
  }

  @Override
  public ConfigurationFactory getFactory() {
    return factory;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }

  protected RunConfigurationOptions getOptions() {
    return options;
  }

  @Override
  public void readExternal(Element element) {
    getOptions().readFrom(element);
  }

  @Override
  public void writeExternal(Element element) {
    getOptions().writeTo(element);
  }
}
