package layout.incremental;

import app.reflect.Node;

interface EdgeVisitor {
  void visit(Node from, Node through);
}
