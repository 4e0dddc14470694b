package layout.incremental;

import app.layout.ranges.LayerRange;
import java.util.HashMap;
import java.util.Map;

/** A node side through which dummies of long edges leave; it has a capacity per layer range. */
public class RoutingPort {
  private final Map<LayerRange, Interval> intervals = new HashMap<>();

  public void setInterval(LayerRange range, Interval interval) { intervals.put(range, interval); }

  public Interval getInterval(LayerRange range) { return intervals.get(range); }
}
