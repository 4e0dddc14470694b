// Stand-in for the IDE platform's theme description: a theme is dark when its name says so.
package com.intellij.ide.ui.laf;

public class UIThemeLookAndFeelInfo {
  private final String name;

  public UIThemeLookAndFeelInfo(String name) {
    this.name = name;
  }

  public boolean isDark() {
    return name.toLowerCase(java.util.Locale.ROOT).contains("dark");
  }
}
