/*
 * Reads minimum and maximum x and y values from a rectangle; implementations decide how.
 */
package layout.edgeroute;

interface RectangleMetric {
  double getMinY(app.geometry.Rectangle rect);

  double getMaxY(app.geometry.Rectangle rect);

  double getMinX(app.geometry.Rectangle rect);

  double getMaxX(app.geometry.Rectangle rect);
}
