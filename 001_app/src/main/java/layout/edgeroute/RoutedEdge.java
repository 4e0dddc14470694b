package layout.edgeroute;

/** The edge being routed: its two ends and preferred ports. */
class RoutedEdge {
  private final Endpoint sourceEnd;
  private final Endpoint targetEnd;
  private final boolean nested;
  private final PortSpecs portSpecs;

  RoutedEdge(Endpoint sourceEnd, Endpoint targetEnd, boolean nested, PortSpecs portSpecs) {
    this.sourceEnd = sourceEnd;
    this.targetEnd = targetEnd;
    this.nested = nested;
    this.portSpecs = portSpecs;
  }

  Endpoint getSourceEnd() { return sourceEnd; }

  Endpoint getTargetEnd() { return targetEnd; }

  /** One end lies inside the other (a group and its member). */
  boolean isNested() { return nested; }

  boolean hasTargetNode() { return targetEnd.getElement() instanceof app.reflect.Node; }

  PortSpecs getPortSpecs() { return portSpecs; }
}
