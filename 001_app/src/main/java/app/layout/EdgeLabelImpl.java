package app.layout;

import app.util.LabelText;

public class EdgeLabelImpl implements EdgeLabelLayout {
  private LabelText text;
  private Object position;
  private Object size;
  private Object model;

  public LabelText getText() { return text; }

  public void setText(LabelText text) { this.text = text; }

  public Object getPosition() { return position; }

  public void setPosition(Object position) { this.position = position; }

  public Object getSize() { return size; }

  public void setSize(Object size) { this.size = size; }

  public Object getModel() { return model; }

  public void setModel(Object model) { this.model = model; }
}
