/*
 * Turns model events into Swing TreeModelEvents for the listeners held by a TreeModelBridge,
 * firing each at once when no batch is open and queuing it otherwise. Types 0, 1 and 2 report one
 * node inserted, removed or changed; types 3 and 8 move a node chain by removing every chain node
 * and then inserting each again with its descendants; type 4 is handled like a change, only while
 * the bridge is locked. Type 10 opens a batch and type 11 closes one. Closing the outermost batch
 * clears the bridge cache, replays or collapses the queue and flushes the bridge's dirty state.
 */
package app.diagram.tree;

import app.reflect.GraphNodeContainer;
import app.reflect.Node;
import app.reflect.NodeChain;
import app.reflect.NodeCursor;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

class TreeEventBatcher implements TreeModelSource {
    /**
     * Events held back while depth is above zero, in arrival order; the kind byte is 0 for a
     * removal, 1 for an insertion and 2 for a change, as the queuing code below sets it.
     */
    private List pendingEvents;
    /**
     * Number of open batches: type 10 adds one and type 11 takes one away. Events fire at once
     * only at zero, so 10 and 11 must come in pairs.
     */
    private int depth;
    /**
     * Supplies the listener collection, the model that builds paths and finds containers, the node
     * indices, and the cache and dirty state reset at the end of a batch.
     */
    private final TreeModelBridge bridge;

    /**
     * Starts with no open batch and an empty queue.
     */
    private TreeEventBatcher(TreeModelBridge bridge) {
        this.bridge = bridge;
        pendingEvents = new ArrayList();
    }

    public void onModelEvent(ModelEvent event) {
        // The control paths described in these comments are the ones taken while
        // TreeModelOwner.enabled is false.
        boolean enabled = TreeModelOwner.enabled;
        chainMoved: {
            nodeChanged: {
                nodeMoved: {
                    nodeRemoved: {
                        nodeInserted: {
                            // Each case leaves through the labeled block whose code follows it: 0
                            // lands on the insertion code, 1 on removal, 2 on change, 4 on the
                            // locked check before change, 3 and 8 on the chain move, and 11 on the
                            // batch end just below; 10 only raises depth and returns.
                            switch (event.getType()) {
                                case 0:
                                    break nodeInserted;
                                case 1:
                                    break nodeRemoved;
                                case 2:
                                    break nodeChanged;
                                case 3:
                                case 8:
                                    break chainMoved;
                                case 4:
                                    break nodeMoved;
                                case 10:
                                    depth++;
                                    if (enabled) {
                                        break;
                                    }
                                    return;
                                case 11:
                                    break;
                                default:
                                    return;
                            }
                            // end of a batch: report the queued events
                            depth--;
                            // A nested end unwinds only one level; the queue stays until the
                            // outermost batch closes.
                            if (depth != 0) {
                                return;
                            }
                            bridge.clearCache();
                            flushed: {
                                sent: {
                                    // Two or more queued events collapse into one structure
                                    // change; zero or one event is replayed by the loop further
                                    // down.
                                    if (pendingEvents.size() > 1) {
                                        // Above 500 events the whole tree is reported changed from
                                        // the root and the container scan is skipped; for example
                                        // 501 queued inserts yield one treeStructureChanged whose
                                        // path holds only bridge.getRoot().
                                        if (pendingEvents.size() > 500) {
                                            fireStructureChanged(new TreeModelEvent(this, new Object[]{bridge.getRoot()}));
                                            if (!enabled) {
                                                break sent;
                                            }
                                        }
                                        // several changes: report one structure change at their common container
                                        GraphNodeContainer common = null;
                                        // Scans the last path component of each queued event; a
                                        // node contributes its container, merged into common
                                        // through commonContainer. The first non-null container
                                        // seeds common, and null containers are passed over.
                                        int index = 0;
                                        int size = pendingEvents.size();
                                        while (true) {
                                            fired: {
                                                scan: {
                                                    if (index < size) {
                                                        Object lastPathComponent = ((PendingEvent) pendingEvents.get(index)).event.getTreePath()
                                                                .getLastPathComponent();
                                                        if (enabled) {
                                                            break fired;
                                                        }
                                                        if (lastPathComponent instanceof Node) {
                                                            GraphNodeContainer container = ((Node) lastPathComponent).getContainer();
                                                            merged: {
                                                                if (common == null) {
                                                                    common = container;
                                                                    if (!enabled) {
                                                                        break merged;
                                                                    }
                                                                }
                                                                if (container != null) {
                                                                    common = bridge.model.commonContainer(common, container);
                                                                    if (enabled) {
                                                                        common = bridge.model.rootContainer();
                                                                        break scan;
                                                                    }
                                                                }
                                                            }
                                                            index++;
                                                            if (!enabled) {
                                                                continue;
                                                            }
                                                        } else {
                                                            // A path ending in anything other than a Node widens
                                                            // the change to the root container and ends the scan
                                                            // at once.
                                                            common = bridge.model.rootContainer();
                                                        }
                                                    }
                                                }
                                                // Example: three queued inserts whose nodes share
                                                // one container fire a single structure change at
                                                // pathOf of what commonContainer returned for them;
                                                // if no node had a container, the change is reported
                                                // at the root instead.
                                                if (common != null) {
                                                    Object[] path = bridge.model.pathOf((Object) common);
                                                    TreePath treePath = new TreePath(path);
                                                    fireStructureChanged(new TreeModelEvent(this, treePath));
                                                    break sent;
                                                }
                                                fireStructureChanged(new TreeModelEvent(this, new Object[]{bridge.getRoot()}));
                                            }
                                            if (enabled) {
                                                break;
                                            }
                                            break sent;
                                        }
                                    }
                                    // Zero or one queued event is handed, in queue order, to
                                    // PendingEvent.deliver along with the bridge listeners.
                                    int index = 0;
                                    int size = pendingEvents.size();
                                    while (index < size) {
                                        ((PendingEvent) pendingEvents.get(index)).deliver(bridge.listeners);
                                        index++;
                                        if (enabled) {
                                            break flushed;
                                        }
                                        if (enabled) {
                                            break;
                                        }
                                    }
                                }
                                // Both outcomes end here: the queue empties so the next batch
                                // starts fresh, and the bridge's dirty state is flushed once for
                                // the whole batch.
                                pendingEvents.clear();
                                bridge.flushDirty();
                            }
                            if (!enabled) {
                                return;
                            }
                        }
                        // Single-node events carry the model path plus a one-element index and
                        // child array; outside a batch they fire and return, inside one they are
                        // queued with the matching kind.
                        Node node = (Node) event.getPayload();
                        Object[] path = bridge.model.pathOf((Object) node);
                        int[] indices = new int[1];
                        Object[] children = new Object[1];
                        indices[0] = TreeModelBridge.indexOf(bridge, node);
                        children[0] = node;
                        TreeModelEvent treeEvent = new TreeModelEvent(this, path, indices, children);
                        if (depth == 0) {
                            fireNodesInserted(treeEvent);
                            if (!enabled) {
                                return;
                            }
                        }
                        pendingEvents.add(new PendingEvent(treeEvent, (byte) 1));
                        if (!enabled) {
                            return;
                        }
                    }
                    // Removal reads the node's index first and only then drops its entry from
                    // bridge.containers.
                    Node node = (Node) event.getPayload();
                    Object[] path = bridge.model.pathOf((Object) node);
                    int[] indices = new int[1];
                    Object[] children = new Object[1];
                    children[0] = node;
                    indices[0] = TreeModelBridge.removedIndex(bridge, node);
                    bridge.containers.remove(node);
                    TreeModelEvent treeEvent = new TreeModelEvent(this, path, indices, children);
                    if (depth == 0) {
                        fireNodesRemoved(treeEvent);
                        if (!enabled) {
                            return;
                        }
                    }
                    pendingEvents.add(new PendingEvent(treeEvent, (byte) 0));
                    if (!enabled) {
                        return;
                    }
                }
                // A type 4 event is reported only while the bridge is locked, and then runs
                // through the change code below; unlocked, it is dropped.
                if (!TreeModelBridge.isLocked(bridge)) {
                    return;
                }
            }
            Node node = (Node) event.getPayload();
            Object[] path = bridge.model.pathOf((Object) node);
            int[] indices = new int[1];
            Object[] children = new Object[1];
            if (!TreeModelBridge.isLocked(bridge)) {
                // Unlocked, a change is a plain treeNodesChanged at the index that changedIndex
                // reports.
                indices[0] = TreeModelBridge.changedIndex(bridge, node);
                children[0] = node;
                TreeModelEvent treeEvent = new TreeModelEvent(this, path, indices, children);
                if (depth == 0) {
                    fireNodesChanged(treeEvent);
                    if (!enabled) {
                        return;
                    }
                }
                pendingEvents.add(new PendingEvent(treeEvent, (byte) 2));
                if (!enabled) {
                    return;
                }
            }
            // locked: report the change as a removal followed by an insertion
            bridge.removeContainer(node);
            // Here removedIndex runs after removeContainer; at depth zero the removal fires first
            // and the insertion second, followed by flushDirty, while inside a batch both are
            // queued in that order.
            indices[0] = TreeModelBridge.removedIndex(bridge, node);
            children[0] = node;
            TreeModelEvent treeEvent = new TreeModelEvent(this, path, indices, children);
            removalQueued: {
                if (depth == 0) {
                    fireNodesRemoved(treeEvent);
                    if (!enabled) {
                        break removalQueued;
                    }
                }
                pendingEvents.add(new PendingEvent(treeEvent, (byte) 0));
            }
            int[] insertIndices = new int[1];
            Object[] insertChildren = new Object[1];
            // The insertion index comes from indexOf, read after the container entry was dropped.
            insertIndices[0] = TreeModelBridge.indexOf(bridge, node);
            insertChildren[0] = node;
            TreeModelEvent insertEvent = new TreeModelEvent(this, path, insertIndices, insertChildren);
            if (depth == 0) {
                fireNodesInserted(insertEvent);
                bridge.flushDirty();
                if (!enabled) {
                    return;
                }
            }
            pendingEvents.add(new PendingEvent(insertEvent, (byte) 1));
            if (!enabled) {
                return;
            }
        }
        // Chain move, first pass: every chain node is removed under the path that chainPath builds
        // from the event's path, firing or queuing one removal per node.
        NodeChain chain = (NodeChain) event.getPayload();
        Object[] path = bridge.model.chainPath(event.getPath(), true);
        NodeCursor cursor = chain.cursor();
        while (true) {
            int valid = 0;
            int phase;
            if (cursor.isValid()) {
                Node node = cursor.current();
                // Each node's container entry is dropped before its removed index is read.
                bridge.removeContainer(node);
                int[] indices = {TreeModelBridge.removedIndex(bridge, node)};
                Object[] children = {node};
                TreeModelEvent treeEvent = new TreeModelEvent(this, path, indices, children);
                valid = depth;
                if (enabled) {
                    phase = 1;
                } else {
                    queued: {
                        if (valid == 0) {
                            fireNodesRemoved(treeEvent);
                            if (!enabled) {
                                break queued;
                            }
                        }
                        pendingEvents.add(new PendingEvent(treeEvent, (byte) 0));
                    }
                    cursor.advance();
                    if (!enabled) {
                        continue;
                    }
                    path = bridge.model.pathOf((Object) chain.last());
                    cursor = chain.cursor();
                    phase = 0;
                }
            } else {
                // all nodes removed: insert them again under their new parent
                path = bridge.model.pathOf((Object) chain.last());
                cursor = chain.cursor();
                phase = 0;
            }
            while (true) {
                if (phase != 0) {
                    // valid is 1 while the cursor still has a node; zero ends the whole event.
                    if (valid == 0) {
                        return;
                    }
                    Node node = cursor.current();
                    int[] indices = {TreeModelBridge.indexOf(bridge, node)};
                    Object[] children = {node};
                    TreeModelEvent treeEvent = new TreeModelEvent(this, path, indices, children);
                    insertQueued: {
                        if (depth == 0) {
                            fireNodesInserted(treeEvent);
                            // At depth zero each insertion fires and the bridge's dirty state is
                            // flushed before the next node is handled.
                            bridge.flushDirty();
                            if (!enabled) {
                                break insertQueued;
                            }
                        }
                        pendingEvents.add(new PendingEvent(treeEvent, (byte) 1));
                    }
                    // A node with children also reports its whole subtree as inserted, since the
                    // removal pass named only the chain node itself.
                    if (bridge.model.hasChildren(node)) {
                        addSubtreeEvents(node);
                    }
                    cursor.advance();
                    if (enabled) {
                        return;
                    }
                    phase = 0;
                } else {
                    valid = cursor.isValid() ? 1 : 0;
                    phase = 1;
                }
            }
        }
    }

    /**
     * Reports every node under the given one as inserted, depth first: each node the container's
     * cursor yields gets an event at the container's path, then its own subtree follows. The call
     * depth grows by one for each tree level below the node.
     */
    private void addSubtreeEvents(Node node) {
        boolean enabled = TreeModelOwner.enabled;
        GraphNodeContainer container = bridge.model.containerOf(node);
        Object[] path = bridge.model.pathOf((Object) container);
        int[] indices = new int[1];
        Object[] children = new Object[1];
        NodeCursor cursor = container.nodes();
        while (cursor.isValid()) {
            Node child = cursor.current();
            indices[0] = TreeModelBridge.changedIndex(bridge, child);
            children[0] = child;
            TreeModelEvent treeEvent = new TreeModelEvent(this, path, indices, children);
            queued: {
                if (depth == 0) {
                    fireNodesInserted(treeEvent);
                    if (!enabled) {
                        break queued;
                    }
                }
                pendingEvents.add(new PendingEvent(treeEvent, (byte) 1));
            }
            // Descendants are reported right after their parent, so listeners see a parent before
            // its children.
            if (bridge.model.hasChildren(child)) {
                addSubtreeEvents(child);
            }
            cursor.advance();
            if (enabled) {
                break;
            }
        }
    }

    /**
     * Does nothing when the listener collection is null or empty. Otherwise it copies the
     * listeners into an array first, so listeners added or removed during a callback do not change
     * this round, and calls treeNodesInserted on each in order.
     */
    private void fireNodesInserted(TreeModelEvent treemodelevent) {
        boolean enabled = TreeModelOwner.enabled;
        if (bridge.listeners != null && !bridge.listeners.isEmpty()) {
            TreeModelListener[] listeners = new TreeModelListener[bridge.listeners.size()];
            bridge.listeners.toArray(listeners);
            int index = 0;
            do {
                if (index >= listeners.length) {
                    return;
                }
                listeners[index].treeNodesInserted(treemodelevent);
                index++;
            } while (!enabled);
        }
    }

    /**
     * Same dispatch as fireNodesInserted, calling treeNodesChanged.
     */
    private void fireNodesChanged(TreeModelEvent treemodelevent) {
        boolean enabled = TreeModelOwner.enabled;
        if (bridge.listeners != null && !bridge.listeners.isEmpty()) {
            TreeModelListener[] listeners = new TreeModelListener[bridge.listeners.size()];
            bridge.listeners.toArray(listeners);
            int index = 0;
            do {
                if (index >= listeners.length) {
                    return;
                }
                listeners[index].treeNodesChanged(treemodelevent);
                index++;
            } while (!enabled);
        }
    }

    /**
     * Same dispatch as fireNodesInserted, calling treeStructureChanged; collapsed batches report
     * through here.
     */
    private void fireStructureChanged(TreeModelEvent treemodelevent) {
        boolean enabled = TreeModelOwner.enabled;
        if (bridge.listeners != null && !bridge.listeners.isEmpty()) {
            TreeModelListener[] listeners = new TreeModelListener[bridge.listeners.size()];
            bridge.listeners.toArray(listeners);
            int index = 0;
            do {
                if (index >= listeners.length) {
                    return;
                }
                listeners[index].treeStructureChanged(treemodelevent);
                index++;
            } while (!enabled);
        }
    }

    /**
     * Same dispatch as fireNodesInserted, calling treeNodesRemoved.
     */
    private void fireNodesRemoved(TreeModelEvent treemodelevent) {
        boolean enabled = TreeModelOwner.enabled;
        if (bridge.listeners != null && !bridge.listeners.isEmpty()) {
            TreeModelListener[] listeners = new TreeModelListener[bridge.listeners.size()];
            bridge.listeners.toArray(listeners);
            int index = 0;
            do {
                if (index >= listeners.length) {
                    return;
                }
                listeners[index].treeNodesRemoved(treemodelevent);
                index++;
            } while (!enabled);
        }
    }

    /**
     * Delegates to the private constructor with only the bridge.
     */
    TreeEventBatcher(TreeModelBridge treemodelbridge, ToStringComparator tostringcomparator) {
        this(treemodelbridge);
    }

}
