package layout.edgeroute;

import java.util.ArrayList;
import java.util.List;

/** The listeners of the path search of one edge. */
class PathSearch {
  private final List<StepListener> listeners = new ArrayList<>();

  void addListener(StepListener l) { listeners.add(l); }

  void removeListener(StepListener l) { listeners.remove(l); }

  /** Offers the step to the listeners; true when no listener rejected it. */
  boolean offer(PathStep step, RouteContext ctx, byte phase) {
    if (listeners.isEmpty()) {
      return false;
    }
    step.setRejected(false);
    for (StepListener l : new ArrayList<>(listeners)) {
      l.onStep(step, ctx, phase);
    }
    return !step.rejected;
  }
}
