/*
 * A SelectionAction with forward set, so each selected node gets an edge into the new node.
 */
package app.diagram;

public class SelectOutgoingAction extends SelectionAction {
	
	public SelectOutgoingAction(DiagramView view) {
		super(view, true);
	}

}
