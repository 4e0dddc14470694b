package app.layout;

import app.reflect.DataProvider;
import app.reflect.Node;

/** Extra room around a node (e.g. for its labels), from the data provider {@link #KEY} (a double[4]: left, top, right, bottom). */
public class NodeInsets {
  public static final Object KEY = "app.layout.NodeInsets";

  public double left;
  public double top;
  public double right;
  public double bottom;

  public static NodeInsets forNode(LayoutGraph graph, Node n) {
    NodeInsets i = new NodeInsets();
    DataProvider dp = graph.getDataProvider(KEY);
    Object v = dp == null ? null : dp.get(n);
    if (v instanceof double[]) {
      double[] d = (double[]) v;
      i.left = d[0];
      i.top = d[1];
      i.right = d[2];
      i.bottom = d[3];
    }
    return i;
  }
}
