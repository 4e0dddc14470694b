package app.layout;

import app.util.LabelText;

/** A label of a node: its text (with box) and its position in its label model. */
public interface NodeLabelLayout {
  LabelText getText();

  Object getPosition();

  void setPosition(Object position);

  Object getModel();
}
