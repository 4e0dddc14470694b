// Stand-in for the IDE platform's settings component without a name: it makes its component, and is checked, applied
// and reset by whoever shows it.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface UnnamedConfigurable {
  JComponent createComponent();

  default boolean isModified() { return false; }

  default void apply() {}

  default void reset() {}

  default void disposeUIResources() {}
}
