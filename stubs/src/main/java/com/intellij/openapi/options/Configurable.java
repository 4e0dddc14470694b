// Stand-in for the IDE platform's settings page (the settings dialog shows, checks, applies and resets it) and the kinds
// of page it marks: beta, without margin or scroll pane, level chosen per page, and one that gives a component above it.
package com.intellij.openapi.options;

import java.awt.Component;
import javax.swing.JComponent;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  JComponent createComponent();

  default boolean isModified() { return false; }

  default void apply() {}

  default void reset() {}

  default void disposeUIResources() {}

  /** Marks a page whose feature is still in beta. */
  interface Beta {}

  /** A page shown without the dialog's margin. */
  interface NoMargin {}

  /** A page the dialog doesn't wrap in a scroll pane. */
  interface NoScroll {}

  /** A page that is project-level or application-level as it says. */
  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  /** What the dialog lets a page's top component drive: the left part of the banner, a progress mark, the project's name. */
  interface TopComponentController {
    void setLeftComponent(Component component);

    void showProgress(boolean start);

    default void showProject(boolean hasProject) {}
  }

  /** A page that gives the dialog a component to show above it. */
  interface TopComponentProvider {
    default boolean isAvailable() { return true; }

    Component getCenterComponent(TopComponentController controller);
  }
}
