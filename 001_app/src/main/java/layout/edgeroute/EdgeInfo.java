package layout.edgeroute;

import java.util.List;

/** Routing data of one edge: end offsets, end side constraints, extent and kind (1 = wide). */
class EdgeInfo {
  private double offsetX;
  private double offsetY;
  private List sides;
  private Extent extent = new Extent(0, 5);
  private int kind;

  EdgeInfo copy() {
    EdgeInfo c = new EdgeInfo();
    c.offsetX = offsetX;
    c.offsetY = offsetY;
    c.sides = sides;
    c.extent = extent;
    c.kind = kind;
    return c;
  }

  double offsetX() { return offsetX; }

  double offsetY() { return offsetY; }

  void setOffsetX(double v) { offsetX = v; }

  void setOffsetY(double v) { offsetY = v; }

  void setSides(List sides) { this.sides = sides; }

  List sides() { return sides; }

  Extent extent() { return extent; }

  void setExtent(Extent e) { extent = e; }

  int kind() { return kind; }

  void setKind(int kind) { this.kind = kind; }
}
