package layout.edgeroute;

import app.geom.Point;
import java.util.ArrayList;
import java.util.List;

/** Two opposite corners around a short middle segment, joined by one slant. */
class MergedSegment implements RouteSegment {
  private final Segment first;
  private final Segment second;
  private final boolean givenLengths;

  MergedSegment(Segment first, Segment second, boolean givenLengths) {
    this.first = first;
    this.second = second;
    this.givenLengths = givenLengths;
  }

  public List<Point> getPoints() {
    List<Point> pts = new ArrayList<>();
    pts.add(first.cut() == 0 ? first.corner() : first.entry());
    pts.add(second.cut() == 0 ? second.corner() : second.exit());
    return pts;
  }
}
