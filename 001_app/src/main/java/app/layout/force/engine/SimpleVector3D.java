package app.layout.force.engine;

class SimpleVector3D implements MutableVector3D {
  double x;
  double y;
  double z;

  SimpleVector3D() {
  }

  SimpleVector3D(double x, double y, double z) {
    set(x, y, z);
  }

  public double getX() { return x; }

  public double getY() { return y; }

  public double getZ() { return z; }

  public boolean isZero() { return x == 0 && y == 0 && z == 0; }

  public void directionTo(Vector3D other, MutableVector3D result) {
    result.set(x - other.getX(), y - other.getY(), z - other.getZ());
  }

  public double distanceTo(Vector3D o) {
    double dx = x - o.getX(), dy = y - o.getY(), dz = z - o.getZ();
    return Math.sqrt(dx * dx + dy * dy + dz * dz);
  }

  public void set(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public void normalize() {
    double l = Math.sqrt(x * x + y * y + z * z);
    if (l > 0) {
      scale(1 / l);
    }
  }

  public void scale(double f) {
    x *= f;
    y *= f;
    z *= f;
  }

  public void add(Vector3D v) {
    x += v.getX();
    y += v.getY();
    z += v.getZ();
  }

  public void setZero() { set(0, 0, 0); }

  double length() { return Math.sqrt(x * x + y * y + z * z); }
}
