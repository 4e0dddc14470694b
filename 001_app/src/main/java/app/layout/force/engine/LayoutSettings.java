package app.layout.force.engine;

/** Step sizes of a force layout run, and the key of the preferred edge lengths. */
public class LayoutSettings {
  /** Key of a data provider giving each edge its preferred length (getDouble). */
  public static final Object EDGE_LENGTH_DP_KEY = "app.layout.force.engine.EDGE_LENGTH";

  private double maxStep = 80;
  private double minStep = 60;
  private int iterations = 150;

  public double getMaxStep() { return maxStep; }

  public void setMaxStep(double maxStep) { this.maxStep = maxStep; }

  /** Also the default edge length. */
  public double getMinStep() { return minStep; }

  public void setMinStep(double minStep) { this.minStep = minStep; }

  public int getIterations() { return iterations; }

  public void setIterations(int iterations) { this.iterations = iterations; }
}
