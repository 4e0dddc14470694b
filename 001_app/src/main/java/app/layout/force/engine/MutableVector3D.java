package app.layout.force.engine;

public interface MutableVector3D extends Vector3D {
  void set(double x, double y, double z);

  void normalize();

  void scale(double factor);

  void add(Vector3D v);

  void setZero();
}
