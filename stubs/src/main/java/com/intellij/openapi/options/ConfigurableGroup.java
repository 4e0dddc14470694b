// Stand-in for the IDE platform's group of settings pages: a named set of pages that the settings dialog shows together.
package com.intellij.openapi.options;

public interface ConfigurableGroup {
  String getDisplayName();

  Configurable[] getConfigurables();
}
