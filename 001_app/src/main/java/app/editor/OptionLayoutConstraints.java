package app.editor;

import java.awt.Insets;

/** Where a component goes in an {@link OptionLayout}: cell, span, anchor, fill (GridBag values), weights, insets. */
class OptionLayoutConstraints {
  int row;
  int column;
  int rowSpan = 1;
  int columnSpan = 1;
  int anchor = 10;
  int fill;
  double weightX;
  double weightY;
  Insets insets = new Insets(0, 0, 0, 0);
}
