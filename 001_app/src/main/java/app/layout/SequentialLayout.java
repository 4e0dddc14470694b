package app.layout;

import java.util.ArrayList;
import java.util.List;

/** Runs several layouters one after the other on the same graph. */
public class SequentialLayout extends Layouter {
  private final List<Layouter> layouters = new ArrayList<>();

  public void appendLayouter(Layouter l) { layouters.add(l); }

  public boolean canLayout(LayoutGraph graph) {
    for (Layouter l : layouters) {
      if (!l.canLayout(graph)) {
        return false;
      }
    }
    return true;
  }

  public void doLayout(LayoutGraph graph) {
    for (Layouter l : layouters) {
      l.doLayout(graph);
    }
  }
}
