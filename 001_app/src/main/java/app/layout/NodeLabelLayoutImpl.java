package app.layout;

import app.util.LabelText;

public class NodeLabelLayoutImpl implements NodeLabelLayout {
  private LabelText text;
  private Object position;
  private Object model;

  public LabelText getText() { return text; }

  public void setText(LabelText text) { this.text = text; }

  public Object getPosition() { return position; }

  public void setPosition(Object position) { this.position = position; }

  public Object getModel() { return model; }

  public void setModel(Object model) { this.model = model; }
}
