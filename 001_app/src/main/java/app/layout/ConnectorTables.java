package app.layout;

public final class ConnectorTables {
  private ConnectorTables() {
  }

  public static ConnectorTable create(LayoutGraph graph) { return new ConnectorTable(graph); }
}
