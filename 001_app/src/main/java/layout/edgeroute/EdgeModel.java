package layout.edgeroute;

import app.reflect.DataProvider;

/**
 * How corners are cut: each cut takes at most the incident ratio of the shorter neighbouring
 * segment, never more than half the maximum incident length, and keeps the spacing from the
 * path's ends. A middle segment up to the maximum incident length between two opposite turns is
 * replaced by one slant. A data provider may give edges their own maximum incident length.
 */
class EdgeModel {
  private final double spacing;
  private final double incidentRatio;
  private final double maxIncidentLength;
  private final DataProvider perEdgeMax;

  EdgeModel(double spacing, double incidentRatio, double maxIncidentLength, DataProvider perEdgeMax) {
    this.spacing = spacing;
    this.incidentRatio = incidentRatio;
    this.maxIncidentLength = maxIncidentLength;
    this.perEdgeMax = perEdgeMax;
  }

  static double getMaxIncidentLength(EdgeModel m, Object edgeData) {
    if (m.perEdgeMax != null && m.perEdgeMax.get(edgeData) != null) {
      return m.perEdgeMax.getDouble(edgeData);
    }
    return m.maxIncidentLength;
  }

  static double getIncidentRatio(EdgeModel m, Object edgeData) { return m.incidentRatio; }

  static double getSpacing(EdgeModel m) { return m.spacing; }

  /** Factor on the cut radius. */
  static double getScale() { return 1.0; }
}
