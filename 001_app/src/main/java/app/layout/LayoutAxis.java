package app.layout;

import app.util.Rectangle;

/** Something with an extent on both axes, read by a sweep along one of them. */
abstract class LayoutAxis {
  abstract double getMinX();

  abstract double getMaxX();

  abstract double getMinY();

  abstract double getMaxY();

  abstract int getKind();

  abstract Rectangle getBounds();

  /** The upper end on the x axis (horizontal) or the y axis. */
  double getMaxValue(boolean horizontal) { return horizontal ? getMaxX() : getMaxY(); }

  double getMinValue(boolean horizontal) { return horizontal ? getMinX() : getMinY(); }
}
