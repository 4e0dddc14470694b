package layout.incremental;

/** The lower end of a free range in a layer. */
class Span {
  double min;

  Span(double min) {
    this.min = min;
  }
}
