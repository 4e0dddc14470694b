// Stand-in for the IDE platform's extended tool window: its decorator (the Swing frame around its contents), where and how
// it is shown, its contents, titles and actions. Members beyond the decorator have default bodies that refuse
// (UnsupportedOperationException): a tool window supports what it overrides.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowAnchor;
import com.intellij.openapi.wm.ToolWindowContentUiType;
import com.intellij.openapi.wm.ToolWindowType;
import com.intellij.ui.content.ContentManager;
import com.intellij.ui.content.ContentManagerListener;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.util.List;
import javax.swing.Icon;
import javax.swing.JComponent;

public interface ToolWindowEx extends ToolWindow {
  JComponent getDecorator();

  /** The icon and the extra gear actions the tool window's header shows. */
  record ToolWindowDecoration(Icon icon, ActionGroup actionGroup) {}

  default ToolWindowDecoration getDecoration() { throw new UnsupportedOperationException(); }
  default Disposable getDisposable() { throw new UnsupportedOperationException(); }
  default Project getProject() { throw new UnsupportedOperationException(); }
  default boolean isDisposed() { throw new UnsupportedOperationException(); }
  default JComponent getComponent() { throw new UnsupportedOperationException(); }
  default ContentManager getContentManager() { throw new UnsupportedOperationException(); }
  default ToolWindowAnchor getAnchor() { throw new UnsupportedOperationException(); }
  default void setAnchor(ToolWindowAnchor anchor, Runnable runnable) { throw new UnsupportedOperationException(); }
  default boolean canCloseContents() { throw new UnsupportedOperationException(); }
  default boolean isSplitMode() { throw new UnsupportedOperationException(); }
  default void setSplitMode(boolean isSideTool, Runnable runnable) { throw new UnsupportedOperationException(); }
  default ActionCallback getReady(Object requestor) { throw new UnsupportedOperationException(); }
  default boolean isVisible() { throw new UnsupportedOperationException(); }
  default boolean isActive() { throw new UnsupportedOperationException(); }
  default void activate(Runnable runnable, boolean autoFocusContents, boolean forced) { throw new UnsupportedOperationException(); }
  default void show(Runnable runnable) { throw new UnsupportedOperationException(); }
  default void hide(Runnable runnable) { throw new UnsupportedOperationException(); }
  default void remove() { throw new UnsupportedOperationException(); }
  default boolean isAutoHide() { throw new UnsupportedOperationException(); }
  default void setAutoHide(boolean isAutoHide) { throw new UnsupportedOperationException(); }
  default ToolWindowType getType() { throw new UnsupportedOperationException(); }
  default void setType(ToolWindowType type, Runnable runnable) { throw new UnsupportedOperationException(); }
  default ToolWindowType getInternalType() { throw new UnsupportedOperationException(); }
  default Icon getIcon() { throw new UnsupportedOperationException(); }
  default void setIcon(Icon icon) { throw new UnsupportedOperationException(); }
  default String getTitle() { throw new UnsupportedOperationException(); }
  default void setTitle(String title) { throw new UnsupportedOperationException(); }
  default String getStripeTitle() { throw new UnsupportedOperationException(); }
  default void setStripeTitle(String title) { throw new UnsupportedOperationException(); }
  default boolean isAvailable() { throw new UnsupportedOperationException(); }
  default void setAvailable(boolean value) { throw new UnsupportedOperationException(); }
  default void setAvailable(boolean value, Runnable runnable) { throw new UnsupportedOperationException(); }
  default void setContentUiType(ToolWindowContentUiType type, Runnable runnable) { throw new UnsupportedOperationException(); }
  default void setDefaultContentUiType(ToolWindowContentUiType type) { throw new UnsupportedOperationException(); }
  default ToolWindowContentUiType getContentUiType() { throw new UnsupportedOperationException(); }
  default void installWatcher(ContentManager contentManager) { throw new UnsupportedOperationException(); }
  default void addContentManagerListener(ContentManagerListener listener) { throw new UnsupportedOperationException(); }
  default void setDefaultState(ToolWindowAnchor anchor, ToolWindowType type, Rectangle floatingBounds) { throw new UnsupportedOperationException(); }
  default void setToHideOnEmptyContent(boolean hideOnEmpty) { throw new UnsupportedOperationException(); }
  default boolean isShowStripeButton() { throw new UnsupportedOperationException(); }
  default void setShowStripeButton(boolean value) { throw new UnsupportedOperationException(); }
  default void showContentPopup(InputEvent inputEvent) { throw new UnsupportedOperationException(); }
  default void setTitleActions(List<AnAction> actions) { throw new UnsupportedOperationException(); }
  default void stretchWidth(int value) { throw new UnsupportedOperationException(); }
  default void stretchHeight(int value) { throw new UnsupportedOperationException(); }
  default void setAdditionalGearActions(ActionGroup additionalGearActions) { throw new UnsupportedOperationException(); }
  default void setTabActions(AnAction... actions) { throw new UnsupportedOperationException(); }
  default void setTabDoubleClickActions(List<AnAction> actions) { throw new UnsupportedOperationException(); }
}
