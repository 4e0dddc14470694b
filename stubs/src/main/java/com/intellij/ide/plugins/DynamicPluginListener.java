// Stand-in for the IDE platform's listener of plug-ins loaded and unloaded while the IDE runs.
package com.intellij.ide.plugins;

public interface DynamicPluginListener {
  default void pluginLoaded(IdeaPluginDescriptor descriptor) {
  }

  default void pluginUnloaded(IdeaPluginDescriptor descriptor, boolean isUpdate) {
  }
}
