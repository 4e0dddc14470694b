// Stand-in for the IDE platform's dialog base: a modal Swing dialog with a centre panel and a row of OK/Cancel buttons;
// closing it sets the exit code.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  private final JDialog dialog = new JDialog((java.awt.Frame) null, true);
  private final Map<Action, JButton> buttons = new LinkedHashMap<>();
  private final Action okAction = new AbstractAction("OK") {
    @Override
    public void actionPerformed(ActionEvent e) {
      doOKAction();
    }
  };
  private final Action cancelAction = new AbstractAction("Cancel") {
    @Override
    public void actionPerformed(ActionEvent e) {
      doCancelAction();
    }
  };
  private int exitCode = CANCEL_EXIT_CODE;

  protected DialogWrapper(boolean canBeParent) {
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new java.awt.event.WindowAdapter() {
      @Override
      public void windowClosing(java.awt.event.WindowEvent e) {
        if (cancelAction.isEnabled()) doCancelAction();
      }
    });
  }

  /** Builds the dialog's content: the centre panel and the buttons below it. */
  protected void init() {
    buttons.put(okAction, new JButton(okAction));
    buttons.put(cancelAction, new JButton(cancelAction));
    JPanel content = new JPanel(new BorderLayout());
    content.setBorder(createContentPaneBorder());
    JComponent center = createCenterPanel();
    if (center != null) content.add(center, BorderLayout.CENTER);
    JComponent south = createSouthPanel();
    if (south != null) content.add(south, BorderLayout.SOUTH);
    dialog.setContentPane(content);
    dialog.getRootPane().setDefaultButton(buttons.get(okAction));
    dialog.pack();
    dialog.setLocationRelativeTo(null);
  }

  protected abstract JComponent createCenterPanel();

  protected JComponent createSouthPanel() {
    return createSouthPanel(List.of(), List.copyOf(buttons.values()), false);
  }

  protected JPanel createSouthPanel(List<? extends JButton> leftSideButtons, List<? extends JButton> rightSideButtons,
                                    boolean addHelpToOptions) {
    JPanel panel = new JPanel(new BorderLayout());
    JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
    leftSideButtons.forEach(left::add);
    JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    rightSideButtons.forEach(right::add);
    panel.add(left, BorderLayout.WEST);
    panel.add(right, BorderLayout.EAST);
    return panel;
  }

  protected Border createContentPaneBorder() {
    return createDefaultBorder();
  }

  protected Border createDefaultBorder() {
    return new EmptyBorder(8, 12, 8, 12);
  }

  public void setTitle(String title) {
    dialog.setTitle(title);
  }

  public Action getCancelAction() {
    return cancelAction;
  }

  public JButton getButton(Action action) {
    return buttons.get(action);
  }

  public void setOKButtonText(String text) {
    okAction.putValue(Action.NAME, text);
  }

  public JRootPane getRootPane() {
    return dialog.getRootPane();
  }

  public Container getContentPane() {
    return dialog.getContentPane();
  }

  /** Shows the dialog; as it is modal, this returns once the dialog is closed. */
  public void show() {
    dialog.setVisible(true);
  }

  protected void doOKAction() {
    close(OK_EXIT_CODE);
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

  public void close(int exitCode) {
    this.exitCode = exitCode;
    dialog.dispose();
  }

  public int getExitCode() {
    return exitCode;
  }
}
