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
  private final com.intellij.openapi.Disposable disposable = () -> { };
  private JPanel contentPanel;

  /** The modality of a dialog: IDE blocks every window of the application. */
  public enum IdeModalityType {
    IDE
  }

  protected DialogWrapper(boolean canBeParent) {
    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new java.awt.event.WindowAdapter() {
      @Override
      public void windowClosing(java.awt.event.WindowEvent e) {
        if (cancelAction.isEnabled()) doCancelAction(e);
      }

      @Override
      public void windowOpened(java.awt.event.WindowEvent e) {
        JComponent focused = getPreferredFocusedComponent();
        if (focused != null) focused.requestFocusInWindow();
      }
    });
    createDefaultActions();
  }

  protected DialogWrapper(com.intellij.openapi.project.Project project, boolean canBeParent, IdeModalityType modality) {
    this(canBeParent);
    dialog.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
  }

  /** Sets up the dialog's actions before its content is built (the OK and Cancel actions stand ready here). */
  protected void createDefaultActions() {
  }

  /** Whether the dialog keeps fitting its size to its content; this one is sized once, when it is built. */
  public void setAutoAdjustable(boolean autoAdjustable) {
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
    contentPanel = content;
    dialog.getRootPane().setDefaultButton(buttons.get(okAction));
    java.awt.event.ActionListener cancel = createCancelAction();
    if (cancel != null) {
      dialog.getRootPane().registerKeyboardAction(cancel, javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0),
                                                  JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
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

  public void setModal(boolean modal) {
    dialog.setModal(modal);
  }

  public void setResizable(boolean resizable) {
    dialog.setResizable(resizable);
  }

  /** Sizes the dialog to its content's preferred size. */
  public void pack() {
    dialog.pack();
  }

  public java.awt.Dimension getSize() {
    return dialog.getSize();
  }

  public java.awt.Dimension getPreferredSize() {
    return dialog.getPreferredSize();
  }

  public void setSize(int width, int height) {
    dialog.setSize(width, height);
  }

  public void setTitle(String title) {
    dialog.setTitle(title);
  }

  /** What Escape does: cancel the dialog. */
  protected java.awt.event.ActionListener createCancelAction() {
    return e -> doCancelAction(e);
  }

  /** The component focused when the dialog opens (none by default). */
  public JComponent getPreferredFocusedComponent() {
    return null;
  }

  public Action getOKAction() {
    return okAction;
  }

  public java.awt.Window getWindow() {
    return dialog;
  }

  /** The panel holding the centre panel and the buttons (once built). */
  public JComponent getContentPanel() {
    return contentPanel;
  }

  /** Disposed when the dialog is closed. */
  public com.intellij.openapi.Disposable getDisposable() {
    return disposable;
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

  /** Cancels the dialog in answer to the event (Escape, or closing its window). */
  public void doCancelAction(java.awt.AWTEvent source) {
    doCancelAction();
  }

  public void close(int exitCode) {
    this.exitCode = exitCode;
    dialog.dispose();
    com.intellij.openapi.Disposer.dispose(disposable);
  }

  public int getExitCode() {
    return exitCode;
  }
}
