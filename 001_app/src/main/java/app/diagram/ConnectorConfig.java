package app.diagram;

/** A named set of connector handlers (any of them may be null). */
final class ConnectorConfig {
  final String name;
  ConnectorPainter painter;
  ConnectorDecoration decoration;
  ConnectorStyle style;
  ConnectorMarker marker;
  ConnectorHighlighter highlighter;
  PathCalculator pathCalculator;
  ConnectorHitTest hitTest;
  ConnectorBoundsProvider boundsProvider;
  ConnectorSelectionHandler selectionHandler;
  ConnectorLabelHandler labelHandler;
  BendHandler bendHandler;
  ConnectorPortHandler portHandler;
  ConnectorDataHandler dataHandler;
  ConfigInstallHandler installHandler;
  ConnectorCopyHandler copyHandler;
  ConnectorClipper clipper;

  ConnectorConfig(String name) {
    this.name = name;
  }
}
