package app.layout.force.engine;

final class MathUtil {
  private MathUtil() {
  }

  /** base to a whole power (negative powers give the reciprocal). */
  static double pow(double base, int exp) {
    double r = 1;
    for (int i = Math.abs(exp); i > 0; i--) {
      r *= base;
    }
    return exp < 0 ? 1 / r : r;
  }
}
