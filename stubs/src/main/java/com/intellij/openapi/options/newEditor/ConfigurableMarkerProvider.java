// Stand-in for the IDE platform's settings page that carries a marker text shown beside its name in the settings tree.
package com.intellij.openapi.options.newEditor;

public interface ConfigurableMarkerProvider {
  String getMarkerText();

  void setMarkerText(String text);
}
