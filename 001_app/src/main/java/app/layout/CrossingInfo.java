package app.layout;

/** The outcome of an obstacle test: blocked, and whether the two segments touch directly. */
final class CrossingInfo {
  private boolean direct;
  private boolean blocked;

  static boolean isDirect(CrossingInfo c) { return c.direct; }

  static void setDirect(CrossingInfo c, boolean b) { c.direct = b; }

  static boolean isBlocked(CrossingInfo c) { return c.blocked; }

  static void setBlocked(CrossingInfo c, boolean b) { c.blocked = b; }
}
