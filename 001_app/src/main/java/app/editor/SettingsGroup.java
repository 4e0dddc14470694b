package app.editor;

import java.util.HashMap;
import java.util.Map;

/** Dependencies between the options of one {@link Settings}: which option enables which. */
public class SettingsGroup {
  private final Settings settings;
  private final Map<String, Object[]> conditions = new HashMap<>();

  public SettingsGroup(Settings settings) {
    this.settings = settings;
  }

  /** The dependent option is enabled only while the key's value equals the given value. */
  public void setEnabledOnValueEquals(String key, Object value, String dependentKey) {
    conditions.put(dependentKey, new Object[] {key, value});
  }

  public boolean isEnabled(String key) {
    Object[] c = conditions.get(key);
    return c == null || c[1].equals(settings.get((String) c[0]));
  }
}
