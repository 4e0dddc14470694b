package app.editor;

/** An option item holding one value of a given type. */
public class ValueOptionItem extends OptionItem {
  protected Object value;
  private Class valueType = Object.class;

  public ValueOptionItem(String name, Object initialValue) {
    super(name);
    this.value = initialValue;
  }

  public Class getValueType() { return valueType; }

  public void setValueType(Class type) { valueType = type; }

  public String getTypeName() { return valueType.getSimpleName(); }

  public Object getValue() { return value; }

  /** Stores the value (which must be of the value type, or null) and reports the change. */
  public void setValue(Object newValue) {
    if (newValue != null && !valueType.isInstance(newValue)) {
      throw new IllegalArgumentException(newValue + " is not a " + valueType.getName());
    }
    Object old = value;
    value = newValue;
    if (OptionUtil.differs(old, newValue)) {
      firePropertyChange("value", old, newValue);
    }
  }
}
