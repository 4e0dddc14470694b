package layout.edgeroute;

import app.geom.Point;
import app.layout.PortSpec;
import java.util.ArrayList;
import java.util.List;

/** The preferred attachment points of both ends of an edge. */
class PortSpecs {
  private final List<PortSpec> source = new ArrayList<>();
  private final List<PortSpec> target = new ArrayList<>();
  private final Point sourceCenter;
  private final Point targetCenter;

  PortSpecs(Point sourceCenter, Point targetCenter) {
    this.sourceCenter = sourceCenter;
    this.targetCenter = targetCenter;
  }

  void add(PortSpec spec, boolean atSource) { (atSource ? source : target).add(spec); }

  List<PortSpec> getSpecs(boolean atSource) { return atSource ? source : target; }

  /** Absolute location of the spec at its end's node. */
  Point getLocation(PortSpec spec, boolean atSource) {
    Point c = atSource ? sourceCenter : targetCenter;
    return new Point(c.x + spec.getDx(), c.y + spec.getDy());
  }
}
