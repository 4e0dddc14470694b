// Stand-in for the IDE platform's run configuration type: the kind of configuration the run dialog offers, with its
// factories.
package com.intellij.execution.configurations;

import javax.swing.Icon;

public interface ConfigurationType {
  String getId();

  String getDisplayName();

  String getConfigurationTypeDescription();

  Icon getIcon();

  ConfigurationFactory[] getConfigurationFactories();
}
