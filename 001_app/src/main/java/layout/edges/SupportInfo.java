package layout.edges;

import app.layout.Port;
import app.reflect.Node;

/** Slots of same-layer edges at one node: per side (0 top, 1 right, 2 bottom, 3 left) a left, centre and right group. */
class SupportInfo {
  final int[] upCounts = new int[2];
  final int[] downCounts = new int[4];
  final Node[] supportNodes = new Node[2];
  private final SlotGroup[][] groups = new SlotGroup[4][3];

  SupportInfo(Port port) {
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 3; j++) {
        groups[i][j] = new SlotGroup();
      }
    }
    supportNode(port);
  }

  SlotGroup leftSlot(int side) { return groups[side][0]; }

  SlotGroup centerSlot(int side) { return groups[side][1]; }

  SlotGroup rightSlot(int side) { return groups[side][2]; }

  /** Lays the groups out along the node's current box (thirds of its width) and restarts their numbering. */
  void supportNode(Port port) {
    double x = port.getAnchor();
    double third = port.getOffset() / 3;
    for (int i = 0; i < 4; i++) {
      for (int j = 0; j < 3; j++) {
        groups[i][j].place(x + j * third, third);
      }
    }
  }

  /** The number of the middle edge of the centre group. */
  double centerOffset(int side) {
    return (centerSlot(side).edges.size() - 1) / 2.0;
  }
}
