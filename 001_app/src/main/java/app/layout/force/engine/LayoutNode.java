package app.layout.force.engine;

import app.reflect.Node;

/** A node of the force layout: its centre, size, inertia and the forces summed in this round. */
class LayoutNode implements ForceNode {
  private final Node node;
  private final SimpleVector3D position = new SimpleVector3D();
  private final SimpleVector3D forceSum = new SimpleVector3D();
  private double width;
  private double height;
  private double inertia;
  private boolean selected;
  /** 0 a real node, 1 a column anchor, 2 a row anchor. */
  private int anchor;
  private double squaredDistance;

  LayoutNode(Node node, double x, double y, double width, double height) {
    this.node = node;
    this.position.set(x, y, 0);
    this.width = width;
    this.height = height;
  }

  public Node getNode() { return node; }

  public double getMin() { return position.x + width / 2; }

  public double getMax() { return position.x - width / 2; }

  /** Makes the node a column border of a grid: no size, not moved by forces. */
  void initColumnAnchor() {
    anchor = 1;
    width = 0;
    height = 0;
    inertia = 1;
  }

  void initRowAnchor() {
    anchor = 2;
    width = 0;
    height = 0;
    inertia = 1;
  }

  boolean isAnchor() { return anchor != 0; }

  boolean isSelected() { return selected; }

  void setSelected(boolean selected) { this.selected = selected; }

  public Vector3D getPosition() { return position; }

  /** Half the diagonal of the node. */
  public double getRadius() { return Math.sqrt(width * width + height * height) / 2; }

  public double getX() { return position.x; }

  public double getY() { return position.y; }

  public void setX(double x) { position.x = x; }

  public void setY(double y) { position.y = y; }

  public double getWidth() { return width; }

  public double getHeight() { return height; }

  /** 0 moves freely, 1 is fixed. */
  public double getInertia() { return inertia; }

  public void setInertia(double inertia) { this.inertia = inertia; }

  /** Squared length of the last move. */
  public double getSquaredDistance() { return squaredDistance; }

  public Vector3D getForceSum() { return forceSum; }

  public void addForce(Vector3D f) { forceSum.add(f); }

  /** Moves the node along its force sum by at most maxStep (less by its inertia) and clears the sum. */
  void move(double maxStep) {
    double len = forceSum.length();
    double dx = 0;
    double dy = 0;
    if (len > 0 && inertia < 1) {
      double step = Math.min(len, maxStep) * (1 - inertia) / len;
      dx = forceSum.x * step;
      dy = forceSum.y * step;
    }
    position.x += dx;
    position.y += dy;
    squaredDistance = dx * dx + dy * dy;
    forceSum.setZero();
  }
}
