// Stand-in for the IDE platform's UI helpers: the look and feel's colours, a CSS rule for a font and its link colour, a font
// with fallback, and running on the EDT.
package com.intellij.util.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;

public final class UIUtil {
  private UIUtil() {
  }

  /** The index of the mnemonic character marked by '&' (or '_' before it) in [text], -1 for none. */
  public static int getDisplayMnemonicIndex(String text) {
    int index = text.indexOf('&');
    if (index < 0) index = text.indexOf('_');
    return index >= 0 && index < text.length() - 1 ? index : -1;
  }

  /** The text without its mnemonic mark. */
  public static String removeMnemonic(String text) {
    int index = getDisplayMnemonicIndex(text);
    return index < 0 ? text : text.substring(0, index) + text.substring(index + 1);
  }

  /** Names [parent] as the component a window without a parent of its own stands for (a client property of its root pane). */
  public static void setFosterParent(javax.swing.JComponent component, java.awt.Component parent) {
    component.putClientProperty("fosterParent", parent);
  }

  public static void setFosterParent(java.awt.Window window, java.awt.Component parent) {
    if (window instanceof javax.swing.RootPaneContainer container) setFosterParent(container.getRootPane(), parent);
  }

  public static Color getLabelInfoForeground() {
    Color color = UIManager.getColor("Label.infoForeground");
    return color != null ? color : Color.GRAY;
  }

  /** Marks [component] as having the focus (a client's focus, which the host's own focus doesn't show). */
  public static void markAsFocused(javax.swing.JComponent component, boolean value) {
    component.putClientProperty("JComponent.focused", value ? Boolean.TRUE : null);
  }

  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    EdtInvocationManager.invokeAndWaitIfNeeded(runnable);
  }

  public static Color getLabelDisabledForeground() {
    Color color = UIManager.getColor("Label.disabledForeground");
    return color != null ? color : Color.GRAY;
  }

  public static String getCssFontDeclaration(Font font, Color foreground, Color link, String liImg) {
    StringBuilder css = new StringBuilder("body, div, td, p {font-family: '").append(font.getFamily()).append("'; font-size: ")
      .append(font.getSize()).append("pt;");
    if (foreground != null) css.append(" color: ").append(hex(foreground)).append(';');
    css.append('}');
    if (link != null) css.append(" a {color: ").append(hex(link)).append(";}");
    return css.toString();
  }

  /** The font with the look and feel's fallback fonts for the characters it lacks. */
  public static Font getFontWithFallback(Font font) {
    return new javax.swing.text.StyleContext().getFont(font.getFamily(), font.getStyle(), font.getSize()).deriveFont(font.getSize2D());
  }

  public static void setCursor(java.awt.Component component, java.awt.Cursor cursor) {
    component.setCursor(cursor);
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run();
    else javax.swing.SwingUtilities.invokeLater(runnable);
  }

  /** A list's text colour: the look and feel's selection foreground for a selected item, else its foreground. */
  public static Color getListForeground(boolean selected, boolean focused) {
    Color color = UIManager.getColor(selected ? "List.selectionForeground" : "List.foreground");
    return color != null ? color : selected ? Color.WHITE : Color.BLACK;
  }

  /** A list's background: the look and feel's selection background for a selected item, else its background. */
  public static Color getListBackground(boolean selected, boolean focused) {
    if (!selected) return getListBackground();
    Color color = UIManager.getColor("List.selectionBackground");
    return color != null ? color : new Color(0x2675BF);
  }

  public static Color getListBackground() {
    Color color = UIManager.getColor("List.background");
    return color != null ? color : Color.WHITE;
  }

  private static String hex(Color color) {
    return String.format("#%06x", color.getRGB() & 0xffffff);
  }
}
