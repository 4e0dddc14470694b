// Stand-in for the IDE platform's plug-in descriptor: a plug-in's id and its product code (null for a free plug-in).
package com.intellij.ide.plugins;

import com.intellij.openapi.extensions.PluginId;

public interface IdeaPluginDescriptor {
  PluginId getPluginId();

  String getProductCode();
}
