package app.diagram;

/** An edge realizer drawn according to a named connector configuration. */
public class ConfigurableConnector extends EdgeRealizer {
  private ConnectorConfig config;
  private int configChanges;

  static ConnectorConfig getConfig(ConfigurableConnector c) { return c.config; }

  static void setConfig(ConfigurableConnector c, ConnectorConfig config) { c.config = config; }

  /** The name of the configuration in force, or null. */
  public String getConfigName() { return config == null ? null : config.name; }

  /** Called after the configuration changed; counts the changes. */
  public void configChanged() { configChanges++; }

  public int getConfigChangeCount() { return configChanges; }
}
