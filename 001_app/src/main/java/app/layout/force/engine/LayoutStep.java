package app.layout.force.engine;

/** A step run once on the force layout, before or after the iterations. */
public interface LayoutStep {
  void execute(LayoutContext context, ForceLayoutGraph layoutGraph);
}
