/*
 * Relays graph events to the tree owner: event types 0, 1, 3, 5, 6, 7, 9, 10 and 11 call
 * TreeModelOwner.refresh on the owner given at construction, and every other type, including 2, 4
 * and 8, is ignored.
 */
package app.diagram.tree;

import app.reflect.GraphEvent;
import app.reflect.GraphEventListener;

class GraphEventHandler implements GraphEventListener {

    private final TreeModelOwner owner;

    GraphEventHandler(TreeModelOwner treemodelowner) {
        owner = treemodelowner;
    }

    public void onGraphEvent(GraphEvent event) {
        switch (event.getType()) {
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 0:
            case 1:
            case 3:
            case 5:
                TreeModelOwner.refresh(owner);
                return;

            case 2:
            case 4:
            case 8:
            default:
                return;
        }
    }
}
