package app.diagram;

/** How a diagram element is drawn and where it lies. */
public abstract class ElementRealizer {
  /** Whether the point (world coordinates) lies on the element. */
  public abstract boolean contains(double x, double y);
}
