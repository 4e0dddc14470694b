package app.layout;

import app.util.Point;

/** Tells whether a segment comes closer than a margin to what the checker guards. */
interface ObstacleChecker {
  boolean check(Point source, Point target, double margin);
}
