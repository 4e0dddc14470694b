package app.diagram;

import app.layout.LayoutGraph;
import app.reflect.Edge;
import app.reflect.Node;
import java.util.LinkedHashSet;
import java.util.Set;

/** A diagram's graph: a layout graph whose nodes and edges can be selected. */
public class GraphNodeRealizer extends LayoutGraph {
  private final Set<Object> selection = new LinkedHashSet<>();

  public void setSelected(Node n, boolean selected) { select(n, selected); }

  public void setSelected(Edge e, boolean selected) { select(e, selected); }

  private void select(Object o, boolean selected) {
    if (selected) {
      selection.add(o);
    } else {
      selection.remove(o);
    }
  }

  public boolean isSelected(Object element) { return selection.contains(element); }
}
