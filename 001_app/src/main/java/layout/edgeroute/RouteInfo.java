package layout.edgeroute;

import app.layout.PortSide;
import app.layout.router.IndexList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which segments of a fixed edge are rerouted (the side indices; the others keep their path),
 * the side a rerouted part attaches on at a segment, and on which segment each label sits.
 */
public class RouteInfo implements IndexList {
  private final ArrayList<Integer> sideIndices = new ArrayList<>();
  private final Map<Integer, PortSide> sides = new HashMap<>();
  private final Map<Integer, Integer> labelSegments = new HashMap<>();

  public RouteInfo(List<Integer> reroutedSegments) {
    sideIndices.addAll(reroutedSegments);
  }

  public ArrayList sideIndices() { return sideIndices; }

  public void setSide(int segment, PortSide side) { sides.put(segment, side); }

  public PortSide get(int segment) { return sides.get(segment); }

  public void setLabelSegment(int label, int segment) { labelSegments.put(label, segment); }

  public int dummyIndex(int label) {
    Integer s = labelSegments.get(label);
    return s == null ? 0 : s;
  }

  public boolean isLabeled(int label) { return labelSegments.containsKey(label); }
}
