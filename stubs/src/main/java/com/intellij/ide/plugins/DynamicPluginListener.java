// Stand-in for the IDE platform's listener of plug-ins loaded and unloaded while the IDE runs.
package com.intellij.ide.plugins;

public interface DynamicPluginListener {
  com.intellij.util.messages.Topic<DynamicPluginListener> TOPIC =
    new com.intellij.util.messages.Topic<>("dynamic plug-ins", DynamicPluginListener.class);

  default void pluginLoaded(IdeaPluginDescriptor descriptor) {
  }

  default void pluginUnloaded(IdeaPluginDescriptor descriptor, boolean isUpdate) {
  }
}
