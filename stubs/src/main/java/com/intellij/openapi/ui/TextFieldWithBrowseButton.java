// Stand-in for the IDE platform's text field with a browse button: the button opens a file chooser set up from the
// descriptor and puts the chosen path into the field.
package com.intellij.openapi.ui;

import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ui.components.ComponentWithEmptyText;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.StatusText;
import java.awt.BorderLayout;
import java.io.File;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class TextFieldWithBrowseButton extends JPanel implements ComponentWithEmptyText {
  private final JBTextField textField = new JBTextField();
  private final JButton button = new JButton("...");

  public TextFieldWithBrowseButton() {
    super(new BorderLayout());
    add(textField, BorderLayout.CENTER);
    add(button, BorderLayout.EAST);
  }

  public JTextField getTextField() {
    return textField;
  }

  public String getText() {
    return textField.getText();
  }

  public void setText(String text) {
    textField.setText(text);
  }

  @Override
  public StatusText getEmptyText() {
    return textField.getEmptyText();
  }

  public void addBrowseFolderListener(Project project, FileChooserDescriptor descriptor,
                                      TextComponentAccessor<? super JTextField> accessor) {
    button.addActionListener(e -> {
      JFileChooser chooser = new JFileChooser(accessor.getText(textField));
      chooser.setDialogTitle(descriptor.getTitle());
      chooser.setFileSelectionMode(descriptor.getChooseFiles() && descriptor.getChooseFolders() ? JFileChooser.FILES_AND_DIRECTORIES
                                   : descriptor.getChooseFolders() ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
      chooser.setFileFilter(new FileFilter() {
        @Override
        public boolean accept(File f) {
          return f.isDirectory() || descriptor.isFileSelectable(new VirtualFile(f.toPath()));
        }

        @Override
        public String getDescription() {
          return descriptor.getTitle() == null ? "" : descriptor.getTitle();
        }
      });
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
        accessor.setText(textField, chooser.getSelectedFile().getPath());
      }
    });
  }
}
