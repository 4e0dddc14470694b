// Stand-in for the IDE platform's tool window: a tool window by id, with its contents once they are created.
package com.intellij.openapi.wm;

import com.intellij.ui.content.ContentManager;

public interface ToolWindow {
  String getId();

  /** The tool window's contents, once they are created. */
  ContentManager getContentManagerIfCreated();
}
