package layout.edges;

/** Channel data of one same-layer edge: its track per side, its slot numbers and extra spacing. */
class EdgeState {
  final double[] widths = new double[2];
  double lower;
  double upper;
  double spacing = Double.NaN;
}
