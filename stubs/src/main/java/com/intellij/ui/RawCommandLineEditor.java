// Stand-in for the IDE platform's command-line editor: a field holding a command line's parameters as one text.
package com.intellij.ui;

import java.awt.BorderLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RawCommandLineEditor extends JPanel {
  private final JTextField editorField = new JTextField();

  public RawCommandLineEditor() {
    super(new BorderLayout());
    add(editorField, BorderLayout.CENTER);
  }

  public JTextField getEditorField() {
    return editorField;
  }

  public String getText() {
    return editorField.getText();
  }

  public void setText(String text) {
    editorField.setText(text);
  }
}
