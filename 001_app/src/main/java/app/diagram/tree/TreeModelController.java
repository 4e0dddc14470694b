package app.diagram.tree;

import app.diagram.Graph2D;
import app.reflect.Node;
import java.util.ArrayList;
import java.util.List;
import javax.swing.tree.TreePath;

/** Joins a tree of a hierarchy to the selection of the diagram it shows. */
public class TreeModelController {
  private final TreeModelOwner owner;
  private final Graph2D graph;

  public TreeModelController(TreeModelOwner owner, Graph2D graph) {
    this.owner = owner;
    this.graph = graph;
  }

  static Object getGraph(TreeModelController c) { return c.graph; }

  /** The selected nodes of every container of the hierarchy, container by container. */
  public List<Node> selectedNodes() {
    ArrayList<Node> list = new ArrayList<>();
    owner.visitContainers(new SelectionCollector(this, list));
    return list;
  }

  /** The tree paths of the selected nodes, for a JTree's selection. */
  public TreePath[] selectionPaths() {
    List<Node> nodes = selectedNodes();
    TreePath[] paths = new TreePath[nodes.size()];
    for (int i = 0; i < paths.length; i++) {
      paths[i] = new TreePath(owner.pathOf((Object) nodes.get(i))).pathByAddingChild(nodes.get(i));
    }
    return paths;
  }
}
