package app.diagram;

import java.util.ArrayList;
import java.util.List;

/** Spreads node realizers evenly between the leftmost and the rightmost, keeping their x order. */
class NodeArranger {
  void distributeHorizontally(List<NodeRealizer> realizers) {
    if (realizers.size() < 3) {
      return;
    }
    List<NodeRealizer> sorted = new ArrayList<>(realizers);
    sorted.sort(new NodeCoordinateComparator(this));
    double first = sorted.get(0).getX();
    double step = (sorted.get(sorted.size() - 1).getX() - first) / (sorted.size() - 1);
    for (int i = 1; i < sorted.size() - 1; i++) {
      sorted.get(i).setLocation(first + i * step, sorted.get(i).getY());
    }
  }
}
