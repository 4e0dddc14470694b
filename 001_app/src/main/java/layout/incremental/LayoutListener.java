package layout.incremental;

import app.layout.LayoutGraph;

interface LayoutListener {
  void onLayout(LayoutGraph graph);
}
