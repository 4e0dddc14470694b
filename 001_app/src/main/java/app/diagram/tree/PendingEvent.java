package app.diagram.tree;

import java.util.ArrayList;
import java.util.List;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/** A Swing tree event held back during a batch, with its kind: 0 removed, 1 inserted, 2 changed. */
final class PendingEvent {
  final TreeModelEvent event;
  private final byte kind;

  PendingEvent(TreeModelEvent event, byte kind) {
    this.event = event;
    this.kind = kind;
  }

  void deliver(List<TreeModelListener> listeners) {
    for (TreeModelListener l : new ArrayList<>(listeners)) {
      switch (kind) {
        case 0:
          l.treeNodesRemoved(event);
          break;
        case 1:
          l.treeNodesInserted(event);
          break;
        default:
          l.treeNodesChanged(event);
      }
    }
  }
}
