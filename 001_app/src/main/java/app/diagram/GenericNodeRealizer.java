package app.diagram;

import java.util.Map;

/**
 * A node realizer whose behaviour comes from a configuration of handlers (see
 * {@link RealizerRegistry}). Its hit test is the configuration's {@link NodeHitTester} when there is
 * one, else the box test.
 */
public class GenericNodeRealizer extends NodeRealizer {
  /** The configuration in force. */
  RealizerConfig x;
  private int configurationsApplied;

  /** A realizer with its own (unregistered) configuration built from the handler map. */
  public GenericNodeRealizer(String name, Map data) {
    RealizerRegistry.assignConfiguration(this, name, data);
  }

  @Override
  public boolean contains(double px, double py) {
    NodeHitTester t = x == null ? null : x.hitTester;
    return t != null ? t.intersects(this, px, py, 0, 0, null) : super.contains(px, py);
  }

  @Override
  public String getKey() { return x == null ? "generic" : x.name; }

  /** Counts the configurations taken on (after the initializer ran). */
  void U_5() { configurationsApplied++; }

  /** Redraws the views of the graph after a configuration was taken on. */
  void w_5() {
    if (getGraph() != null) {
      getGraph().updateViews();
    }
  }

  public int getConfigurationsApplied() { return configurationsApplied; }
}
