package layout.edges;

import app.reflect.Edge;
import app.reflect.Node;
import app.reflect.SelectedNodes;
import java.util.Comparator;

/**
 * Orders the edges of a slot at a node by the position (slot index in the layer) of their other
 * end, nearest first; for slot numbers of a left group (0, 3, 6, 9 ...) farthest first.
 */
class SlotComparator implements Comparator<Object> {
  private final SameLayerEdgeSupport owner;
  private final SelectedNodes slotIndex;
  private Node target;
  private int slot;

  SlotComparator(SameLayerEdgeSupport owner, SelectedNodes slotIndex) {
    this.owner = owner;
    this.slotIndex = slotIndex;
  }

  void setTarget(Node n, int slot) {
    this.target = n;
    this.slot = slot;
  }

  public int compare(Object a, Object b) {
    int here = slotIndex.getInt(target);
    int da = Math.abs(slotIndex.getInt(((Edge) a).opposite(target)) - here);
    int db = Math.abs(slotIndex.getInt(((Edge) b).opposite(target)) - here);
    return slot % 3 == 0 ? Integer.compare(db, da) : Integer.compare(da, db);
  }
}
