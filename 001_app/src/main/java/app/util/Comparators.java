package app.util;

public final class Comparators {
  private Comparators() {
  }

  public static int compare(int a, int b) { return Integer.compare(a, b); }

  public static int compare(double a, double b) { return Double.compare(a, b); }
}
