/*
 * Holds an immutable pair of double x and y coordinates.
 */
package layout.edgeroute;

class Point {
  final double xCoord;
  final double yCoord;

  Point(double x, double y) {
    this.xCoord = x;
    this.yCoord = y;
  }
}
