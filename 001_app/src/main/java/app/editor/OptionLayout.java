package app.editor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/** A grid layout of option rows (label, editor) taking {@link OptionLayoutConstraints}. */
class OptionLayout extends GridBagLayout {
  OptionLayout createSubLayout() { return new OptionLayout(); }

  @Override
  public void addLayoutComponent(Component comp, Object constraints) {
    if (constraints instanceof OptionLayoutConstraints) {
      OptionLayoutConstraints c = (OptionLayoutConstraints) constraints;
      GridBagConstraints g = new GridBagConstraints();
      g.gridx = c.column;
      g.gridy = c.row;
      g.gridwidth = c.columnSpan;
      g.gridheight = c.rowSpan;
      g.anchor = c.anchor;
      g.fill = c.fill;
      g.weightx = c.weightX;
      g.weighty = c.weightY;
      g.insets = (java.awt.Insets) c.insets.clone();
      constraints = g;
    }
    super.addLayoutComponent(comp, constraints);
  }
}
