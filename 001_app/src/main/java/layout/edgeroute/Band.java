package layout.edgeroute;

/** The border strip between two neighbouring cells that a step crosses. */
class Band implements EntryInfo {
  final Cell from;
  final Cell to;

  Band(Cell from, Cell to) {
    this.from = from;
    this.to = to;
  }
}
