package app.diagram.tree;

import app.reflect.GraphNodeContainer;

/** Visits the graph containers of a hierarchy. */
interface SelectionVisitor {
  void visit(GraphNodeContainer container);
}
