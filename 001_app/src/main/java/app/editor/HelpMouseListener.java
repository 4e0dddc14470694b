package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.Action;
import javax.swing.JComponent;

/** A click on a label runs the help action stored in its "HELP_ACTION_KEY" client property. */
class HelpMouseListener extends MouseAdapter {
  @Override
  public void mouseClicked(MouseEvent e) {
    if (e.getSource() instanceof JComponent) {
      Object a = ((JComponent) e.getSource()).getClientProperty("HELP_ACTION_KEY");
      if (a instanceof Action) {
        ((Action) a).actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, "help"));
      }
    }
  }
}
