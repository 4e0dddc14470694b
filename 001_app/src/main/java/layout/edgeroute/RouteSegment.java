package layout.edgeroute;

import app.geom.Point;
import java.util.List;

/** A piece of a smoothed path: the points it puts in place of a corner. */
interface RouteSegment {
  List<Point> getPoints();
}
