package app.editor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

/** One option: a named value with attributes; value changes are reported as "value" property changes. */
public abstract class OptionItem {
  /** Attribute key of the collection of {@link OptionGroup}s the item belongs to. */
  public static final String GROUPS_KEY = "OptionItem.groups";

  private final String name;
  private final Map<Object, Object> attributes = new HashMap<>();
  private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
  private String toolTipText;
  private boolean labelVisible = true;

  protected OptionItem(String name) {
    this.name = name;
  }

  public String getName() { return name; }

  public abstract String getTypeName();

  public abstract Object getValue();

  public abstract void setValue(Object value);

  public Object getAttribute(Object key) { return attributes.get(key); }

  public void setAttribute(Object key, Object value) { attributes.put(key, value); }

  public String getToolTipText() { return toolTipText; }

  public void setToolTipText(String text) { toolTipText = text; }

  public boolean isLabelVisible() { return labelVisible; }

  public void setLabelVisible(boolean visible) { labelVisible = visible; }

  public void addPropertyChangeListener(PropertyChangeListener l) { changes.addPropertyChangeListener(l); }

  public void removePropertyChangeListener(PropertyChangeListener l) { changes.removePropertyChangeListener(l); }

  protected void firePropertyChange(String property, Object oldValue, Object newValue) {
    changes.firePropertyChange(property, oldValue, newValue);
  }
}
