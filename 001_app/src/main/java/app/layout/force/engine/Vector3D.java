package app.layout.force.engine;

public interface Vector3D {
  double getX();

  double getY();

  double getZ();

  boolean isZero();

  /** Writes the vector pointing from the other position to this one (away from it) into result. */
  void directionTo(Vector3D other, MutableVector3D result);

  double distanceTo(Vector3D other);
}
