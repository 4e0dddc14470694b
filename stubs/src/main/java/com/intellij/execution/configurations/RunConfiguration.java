// Stand-in for the IDE platform's run configuration: a named, checkable, editable and storable way to run something.
package com.intellij.execution.configurations;

import com.intellij.execution.Executor;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.openapi.options.SettingsEditor;
import com.intellij.openapi.project.Project;
import org.jdom.Element;

public interface RunConfiguration {
  Project getProject();

  ConfigurationFactory getFactory();

  String getName();

  void setName(String name);

  RunProfileState getState(Executor executor, ExecutionEnvironment environment) throws com.intellij.execution.ExecutionException;

  SettingsEditor<? extends RunConfiguration> getConfigurationEditor();

  default void checkConfiguration() throws RuntimeConfigurationException {
  }

  default String suggestedName() {
    return null;
  }

  default void readExternal(Element element) {
  }

  default void writeExternal(Element element) {
  }
}
