package app.layout;

import app.util.LabelText;

/** A label of an edge: its text (with box), position in its label model and size. */
public interface EdgeLabelLayout {
  LabelText getText();

  Object getPosition();

  void setPosition(Object position);

  Object getSize();

  Object getModel();
}
