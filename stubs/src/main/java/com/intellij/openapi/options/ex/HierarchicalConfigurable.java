// Stand-in for the IDE platform's settings page that names its parent page and takes child pages.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.options.Configurable;

public interface HierarchicalConfigurable extends Configurable {
  String getParentId();

  /** The page to show in place of this one once [configurable] is added under it. */
  HierarchicalConfigurable addChild(Configurable configurable);
}
