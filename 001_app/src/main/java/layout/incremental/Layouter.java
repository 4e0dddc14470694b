package layout.incremental;

import app.layout.LayoutGraph;
import java.util.ArrayList;
import java.util.List;

/** Runs the hierarchic steps in order and counts how often the drawing was updated. */
class Layouter {
  private final List<LayoutListener> listeners = new ArrayList<>();
  private int updates;

  LayoutListener callback() {
    return new LayoutCallback(this);
  }

  void addListener(LayoutListener l) { listeners.add(l); }

  void fireLayout(LayoutGraph graph) {
    for (LayoutListener l : listeners) {
      l.onLayout(graph);
    }
  }

  void update() { updates++; }

  int getUpdateCount() { return updates; }
}
