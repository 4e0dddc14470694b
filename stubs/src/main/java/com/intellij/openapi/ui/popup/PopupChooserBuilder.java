// Stand-in for the IDE platform's popup chooser builder: keeps each option set on it for the list, table or tree it
// offers, and builds a plain popup of that chooser component.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.ui.GenericListComponentUpdater;
import com.intellij.openapi.util.Computable;
import com.intellij.ui.ActiveComponent;
import com.intellij.ui.JBSplitter;
import com.intellij.util.Consumer;
import com.intellij.util.Function;
import com.intellij.util.Processor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class PopupChooserBuilder<T> implements IPopupChooserBuilder<T> {
  private final JComponent chooserComponent;
  private final Map<String, Object> options = new HashMap<>();
  private final List<JBPopupListener> listeners = new ArrayList<>();
  private final Map<KeyStroke, ActionListener> keyboardActions = new HashMap<>();
  private final List<KeyStroke> additionalChooseKeystrokes = new ArrayList<>();

  public PopupChooserBuilder(JList<T> list) {
    chooserComponent = list;
  }

  public PopupChooserBuilder(JTable table) {
    chooserComponent = table;
  }

  public PopupChooserBuilder(JTree tree) {
    chooserComponent = tree;
  }

  private PopupChooserBuilder<T> set(String option, Object value) {
    options.put(option, value);
    return this;
  }

  public PopupChooserBuilder<T> setTitle(String title) {
    return set("Title", title);
  }

  public IPopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback) {
    return set("ItemChosenCallback", callback);
  }

  public IPopupChooserBuilder<T> setItemsChosenCallback(Consumer<? super Set<T>> callback) {
    return set("ItemsChosenCallback", callback);
  }

  public PopupChooserBuilder<T> setItemChosenCallback(Runnable runnable) {
    return set("ItemChosenRunnable", runnable);
  }

  public PopupChooserBuilder<T> setSouthComponent(JComponent cmp) {
    return set("SouthComponent", cmp);
  }

  public PopupChooserBuilder<T> setCouldPin(Processor<? super JBPopup> callback) {
    return set("CouldPin", callback);
  }

  public PopupChooserBuilder<T> setRequestFocus(boolean requestFocus) {
    return set("RequestFocus", requestFocus);
  }

  public PopupChooserBuilder<T> setResizable(boolean forceResizable) {
    return set("Resizable", forceResizable);
  }

  public PopupChooserBuilder<T> setMovable(boolean forceMovable) {
    return set("Movable", forceMovable);
  }

  public PopupChooserBuilder<T> setDimensionServiceKey(String key) {
    return set("DimensionServiceKey", key);
  }

  public PopupChooserBuilder<T> setUseDimensionServiceForXYLocation(boolean use) {
    return set("UseDimensionServiceForXYLocation", use);
  }

  public PopupChooserBuilder<T> setCommandButton(ActiveComponent commandButton) {
    return set("CommandButton", commandButton);
  }

  public PopupChooserBuilder<T> setModalContext(boolean modalContext) {
    return set("ModalContext", modalContext);
  }

  public PopupChooserBuilder<T> setMinSize(Dimension dimension) {
    return set("MinSize", dimension);
  }

  public PopupChooserBuilder<T> setCancelKeyEnabled(boolean enabled) {
    return set("CancelKeyEnabled", enabled);
  }

  public PopupChooserBuilder<T> setCancelCallback(Computable<Boolean> callback) {
    return set("CancelCallback", callback);
  }

  public PopupChooserBuilder<T> setCancelOnClickOutside(boolean cancelOnClickOutside) {
    return set("CancelOnClickOutside", cancelOnClickOutside);
  }

  public PopupChooserBuilder<T> setSettingButton(Component button) {
    return set("SettingButton", button);
  }

  public PopupChooserBuilder<T> setFilteringEnabled(Function<Object, String> namer) {
    return set("FilteringEnabled", namer);
  }

  public PopupChooserBuilder<T> setNamerForFiltering(Function<? super T, String> namer) {
    return set("NamerForFiltering", namer);
  }

  public PopupChooserBuilder<T> setFilterAlwaysVisible(boolean state) {
    return set("FilterAlwaysVisible", state);
  }

  public PopupChooserBuilder<T> setAutoSelectIfEmpty(boolean autoSelect) {
    return set("AutoSelectIfEmpty", autoSelect);
  }

  public IPopupChooserBuilder<T> setSelectionMode(int selection) {
    return set("SelectionMode", selection);
  }

  public IPopupChooserBuilder<T> setItemSelectedCallback(Consumer<? super T> c) {
    return set("ItemSelectedCallback", c);
  }

  public IPopupChooserBuilder<T> setFont(Font f) {
    return set("Font", f);
  }

  public IPopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer) {
    return set("Renderer", renderer);
  }

  public PopupChooserBuilder<T> setContentSplitter(JBSplitter splitter) {
    return set("ContentSplitter", splitter);
  }

  public PopupChooserBuilder<T> setAdText(String ad) {
    return setAdText(ad, SwingConstants.LEFT);
  }

  public IPopupChooserBuilder<T> setAccessibleName(String title) {
    return set("AccessibleName", title);
  }

  public IPopupChooserBuilder<T> setVisibleRowCount(int visibleRowCount) {
    return set("VisibleRowCount", visibleRowCount);
  }

  public PopupChooserBuilder<T> setCloseOnEnter(boolean closeOnEnter) {
    return set("CloseOnEnter", closeOnEnter);
  }

  public PopupChooserBuilder<T> setFocusOwners(Component[] focusOwners) {
    return set("FocusOwners", focusOwners);
  }

  public PopupChooserBuilder<T> setEastComponent(JComponent cmp) {
    return set("EastComponent", cmp);
  }

  public PopupChooserBuilder<T> setAlpha(float alpha) {
    return set("Alpha", alpha);
  }

  public PopupChooserBuilder<T> setMayBeParent(boolean mayBeParent) {
    return set("MayBeParent", mayBeParent);
  }

  public PopupChooserBuilder<T> setAutoselectOnMouseMove(boolean doAutoSelect) {
    return set("AutoselectOnMouseMove", doAutoSelect);
  }

  public PopupChooserBuilder<T> setCancelOnWindowDeactivation(boolean cancelOnWindowDeactivation) {
    return set("CancelOnWindowDeactivation", cancelOnWindowDeactivation);
  }

  public IPopupChooserBuilder<T> setCancelOnOtherWindowOpen(boolean cancelOnWindow) {
    return set("CancelOnOtherWindowOpen", cancelOnWindow);
  }

  public IPopupChooserBuilder<T> setAutoPackHeightOnFiltering(boolean autoPackHeightOnFiltering) {
    return set("AutoPackHeightOnFiltering", autoPackHeightOnFiltering);
  }

  public IPopupChooserBuilder<T> setSelectedValue(T preselection, boolean shouldScroll) {
    return set("SelectedValue", preselection);
  }

  public PopupChooserBuilder<T> setAdText(String ad, int alignment) {
    return set("AdText", ad);
  }

  public PopupChooserBuilder<T> registerKeyboardAction(KeyStroke keyStroke, ActionListener actionListener) {
    keyboardActions.put(keyStroke, actionListener);
    return this;
  }

  public PopupChooserBuilder<T> addListener(JBPopupListener listener) {
    listeners.add(listener);
    return this;
  }

  public PopupChooserBuilder<T> addAdditionalChooseKeystroke(KeyStroke keyStroke) {
    additionalChooseKeystrokes.add(keyStroke);
    return this;
  }

  /** Asks for the items' texts to be shown while they are updated. */
  public IPopupChooserBuilder<T> withHintUpdateSupply() {
    return set("HintUpdateSupply", true);
  }

  /** No items are computed in the background here. */
  public GenericListComponentUpdater<T> getBackgroundUpdater() {
    return null;
  }

  public int getVisibleRowCount() {
    Object count = options.get("VisibleRowCount");
    return count instanceof Integer ? (Integer)count : 15;
  }

  @SuppressWarnings("unchecked")
  public Function<? super T, String> getItemsNamer() {
    return (Function<? super T, String>)options.get("NamerForFiltering");
  }

  public JComponent getChooserComponent() {
    return chooserComponent;
  }

  public JComponent getPreferableFocusComponent() {
    return chooserComponent;
  }

  public boolean isAutoselectOnMouseMove() {
    return Boolean.TRUE.equals(options.get("AutoselectOnMouseMove"));
  }

  public boolean isAutoPackHeightOnFiltering() {
    return !Boolean.FALSE.equals(options.get("AutoPackHeightOnFiltering"));
  }

  public void addCenterComponentToContentPane(JPanel contentPane, JComponent component) {
    contentPane.add(component, BorderLayout.CENTER);
  }

  /** A popup of the chooser component; cancelling it asks the cancel callback. */
  @Override
  public JBPopup createPopup() {
    JPanel content = new JPanel(new BorderLayout());
    addCenterComponentToContentPane(content, chooserComponent);
    return new JBPopup() {
      @Override
      public void cancel() {
        @SuppressWarnings("unchecked") Computable<Boolean> callback = (Computable<Boolean>)options.get("CancelCallback");
        if (callback != null) callback.compute();
      }
    };
  }
}
