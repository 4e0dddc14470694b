package layout.edgeroute;

/** One grid cell a routed edge runs through; detached, later edges do not pay for crossing it. */
class BendEntry {
  private final int[][] occupancy;
  private final int col;
  private final int row;
  private boolean attached = true;

  BendEntry(int[][] occupancy, int col, int row) {
    this.occupancy = occupancy;
    this.col = col;
    this.row = row;
    occupancy[col][row]++;
  }

  void detach() {
    if (attached) {
      occupancy[col][row]--;
      attached = false;
    }
  }

  void attach() {
    if (!attached) {
      occupancy[col][row]++;
      attached = true;
    }
  }
}
