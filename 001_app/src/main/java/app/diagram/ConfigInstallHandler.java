package app.diagram;

/** Runs when a connector takes on a configuration; one part of a connector configuration. */
public interface ConfigInstallHandler {
  void install(ConfigurableConnector connector);
}
