/*
 * Lets a force layout move the borders of a grid's columns and rows, and writes the results back
 * to the grid. The owner helper holds the shared state: grid, column and row arrays, wrapped
 * anchors and the node wrapper map. Calls must run prepare, then execute, then finish. prepare
 * creates one extra node per column border and row border. execute wraps these anchors and every
 * non-dummy node, and records selection. finish reads the anchor positions back as origins and
 * sizes, enforces minimum sizes, removes the anchors, stretches the outer columns and rows to the
 * drawing's bounds, and clears all shared state.
 */
package app.layout.force.engine;

import app.layout.LayoutGraph;
import app.layout.LayoutTool;
import app.layout.grid.Column;
import app.layout.grid.Grid;
import app.layout.grid.GridCell;
import app.layout.grid.Row;
import app.reflect.DataProvider;
import app.reflect.ListCursor;
import app.reflect.Node;
import app.reflect.NodeCursor;
import app.reflect.SelectedNodes;
import app.util.GraphFactory;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;

/**
 * A layout step which adds anchor nodes for the borders of the grid's columns and rows and updates
 * the columns and rows from the positions of these anchors after the layout.
 * 
 */
final class GridLayoutStep implements LayoutStep, GraphPreparation {

  /**
   * Updates the columns and rows of the grid from the anchor node positions and removes the anchor
   * nodes again.
   */
  @Override
  public void finish(LayoutGraph graph) {
    // Without a grid nothing was prepared, so there are no anchors to read or remove.
    if (owner.getGrid(owner) == null) {
      return;
    }

    // Column i lies between anchor i and anchor i + 1; the column node array built in execute
    // holds columns.length + 1 anchors, so i + 1 stays in range.
    for (int i = 0; i < owner.getColumns(owner).length; ++i) {

      Column column = owner.getColumns(owner)[i];

      column.setOrigin(owner.getColumnNodes(owner)[i]
          .getPosition());

      // Anchors at 10 and 40 give width 30; crossed anchors give a negative width, which is
      // clamped to 0 below.
      double width = (owner.getColumnNodes(owner)[i + 1]
          .getPosition() - owner.getColumnNodes(owner)[i]
              .getPosition());

      column.setComputedSize(Math.max(0, width));

      // A column narrower than its minimum pushes the next anchor to origin + minimum, but only
      // while that stays below the anchor's upper bound. Example: origin 10, minimum 50, upper
      // bound 80 moves the anchor to 60. The loop ascends, so the moved anchor becomes the next
      // column's origin.
      if (width < column.getMinimumSize()) {
        double offset
            = owner.getColumnNodes(owner)[i].getPosition()
                + column.getMinimumSize();
        if (offset < owner.getColumnNodes(owner)[i + 1].upperBound) {
          owner.getColumnNodes(owner)[i + 1].setOffset(offset);
          column.setComputedSize(Math.max(0, column.getMinimumSize()));
        }
      }
    }

    // Same procedure on the vertical axis with the row anchors, whose offset is their y
    // coordinate.
    for (int i = 0; i < owner.getRows(owner).length; ++i) {

      Row column = owner.getRows(owner)[i];

      column.setOrigin(owner.getRowNodes(owner)[i]
          .getPosition());

      double width = (owner.getRowNodes(owner)[i + 1]
          .getPosition() - owner.getRowNodes(owner)[i]
              .getPosition());

      column.setComputedSize(Math.max(0, width));

      if (width < column.getMinimumSize()) {
        double offset
            = owner.getRowNodes(owner)[i].getPosition()
                + column.getMinimumSize();
        if (offset < owner.getRowNodes(owner)[i + 1].upperBound) {
          owner.getRowNodes(owner)[i + 1].setOffset(offset);
          column.setComputedSize(Math.max(0, column.getMinimumSize()));
        }
      }
    }

    // remove the anchor nodes
    for (int i = 0; i < leftNodes.length; ++i) {
      // The anchors are removed before the bounding box is taken, so that they are not counted in
      // the drawing's extent.
      graph.removeNode(leftNodes[i]);
    }
    for (int i = 0; i < rightNodes.length; ++i) {
      graph.removeNode(rightNodes[i]);
    }

    // fetch the bounds of the whole graph and adjust the outer columns and rows to them
    Rectangle2D origBounds
        = LayoutTool.getBoundingBox(graph, graph.nodes(),
            graph.edges(), true);

    {
      // extend the first column to the left border of the drawing
      Column column = owner.getColumns(owner)[0];
      // max is the first column's right border and stays fixed while its left border moves
      // outward. Example: max 100, min X 20, left inset 5, minimum 30 gives x = min(15, 70) = 15
      // and size 85.
      final double max = column.getOrigin() + column.getComputedSize();
      double x
          = Math.min(
              origBounds.getMinX() - column.getLeftInset(), max - column.getMinimumSize());

      column.setOrigin(x);
      column.setComputedSize(Math.max(0, max - x));

      // extend the last column to the right border of the drawing
      column
          = owner.getColumns(owner)[owner.getColumns(owner).length - 1];
      // The last column keeps its origin and is sized to reach the drawing's right edge plus its
      // right inset, but never less than its minimum size.
      double width
          = origBounds.getMaxX() + column.getRightInset() - column.getOrigin();
      column.setComputedSize(Math.max(column.getMinimumSize(), width));
    }

    {
      // same applies on rows
      Row row = owner.getRows(owner)[0];
      // The first row uses the same rule with the top inset, and the last row uses it with the
      // bottom inset.
      final double max = row.getOrigin() + row.getComputedSize();
      double y
          = Math.min(
              origBounds.getMinY() - row.getTopInset(), max - row.getMinimumSize());

      row.setOrigin(y);
      row.setComputedSize(Math.max(0, max - y));

      row = owner.getRows(owner)[owner.getRows(owner).length - 1];
      double height
          = origBounds.getMaxY() + row.getBottomInset() - row.getOrigin();
      row.setComputedSize(Math.max(row.getMinimumSize(), height));
    }

    // Receives the flag collected in execute that tells whether any node was selected.
    GraphRestorer.restore(graph,
        anySelected, null, null);

    // clear data
    leftNodes = null;
    // Once the grid is null, a repeated finish returns early, and the next prepare starts from
    // empty state.
    rightNodes = null;
    owner.setColumns(owner, (Column[]) null);
    owner.setRows(owner, (Row[]) null);
    owner.setColumnNodes(owner, (ColumnPlacedNode[]) null);
    owner.setRowNodes(owner, (PlacedNode[]) null);
    owner.setGrid(owner, (Grid) null);
    selectedNodes = null;
    anySelected = false;
  }

  /**
   * Anchor nodes for the column borders, one more than the number of columns; created in prepare
   * and removed in finish.
   */
  private Node[] leftNodes;
  /**
   * Anchor nodes for the row borders, one more than the number of rows.
   */
  private Node[] rightNodes;

  /**
   * Only ever set to true in execute and reset in finish.
   */
  private boolean anySelected;

  private SelectedNodes selectedNodes;

  private final GridLayoutHelper owner;

  GridLayoutStep(GridLayoutHelper owner) {
    this.owner = owner;
  }

  /**
   * Collects the columns and rows of the grid and creates one anchor node for each border between
   * columns and between rows.
   */
  public void prepare(LayoutGraph graph) {

    // If no grid is obtained, prepare, execute and finish all skip their work.
    owner.setGrid(owner, Grid.of(graph));

    if (owner.getGrid(owner) == null) {
      return;
    }

    owner.setColumns(owner, new Column[owner.getGrid(owner)
            .getColumns().size()]);

    for (ListCursor columnIt
        = owner.getGrid(owner).getColumns().cursor();
        columnIt.ok(); columnIt.next()) {
      Column column =
          (Column) columnIt.current();

      // Columns are stored at their own index rather than in cursor order, so the indexes must
      // cover 0 to size - 1 without gaps.
      owner.getColumns(owner)[column.getIndex()] = column;
    }

    owner.setRows(owner, new Row[owner.getGrid(owner)
            .getRows().size()]);

    for (ListCursor rowIt
        = owner.getGrid(owner).getRows().cursor();
        rowIt.ok(); rowIt.next()) {
      Row row = (Row) rowIt.current();

      owner.getRows(owner)[row.getIndex()] = row;
    }

    // create the anchor nodes

    leftNodes
        = new Node[owner.getColumns(owner).length + 1];
    // n columns have n + 1 borders, counting both outer edges, and each border gets one anchor.
    for (int i = 0; i < leftNodes.length; ++i) {
      leftNodes[i] = graph.createNode();
    }

    rightNodes
        = new Node[owner.getRows(owner).length + 1];
    for (int i = 0; i < rightNodes.length; ++i) {
      rightNodes[i] = graph.createNode();
    }
  }

  /**
   * Needs the anchors created by prepare; it fills the owner's shared arrays and map that finish
   * later reads.
   */
  public void execute(LayoutContext context,
      ForceLayoutGraph layoutGraph) {

    if (owner.getGrid(owner) == null) {
      return;
    }

    // The map is keyed by layout node and shared through owner, holding wrappers for the anchors
    // and the ordinary nodes.
    owner.setNodeWrappers(owner, new HashMap());

    //
    // wrap the column anchor nodes
    //

    owner.setColumnNodes(owner,
        new ColumnPlacedNode[leftNodes.length]);
    for (int i = 0; i < leftNodes.length; ++i) {
      LayoutNode node = layoutGraph.getLayoutNode(leftNodes[i]);

      node.initColumnAnchor();

      // Anchor i sits between columns i - 1 and i; the outer anchors pass -1 and columns.length,
      // which lie outside the column array.
      final ColumnPlacedNode placedNode
          = new ColumnPlacedNode(node, i, owner.getColumn(owner, i - 1),
              owner.getColumn(owner, i), null);

      owner.getColumnNodes(owner)[i] = placedNode;

      owner.getNodeWrappers(owner).put(
          node, new NodeWrapper(owner, node, placedNode, placedNode));
    }

    // wrap the row anchor nodes
    owner.setRowNodes(owner, new PlacedNode[rightNodes.length]);
    for (int i = 0; i < rightNodes.length; ++i) {
      LayoutNode node = layoutGraph.getLayoutNode(rightNodes[i]);

      node.initRowAnchor();

      final PlacedNode placedNode
          = new PlacedNode(node, i, owner.getRow(owner, i - 1),
              owner.getRow(owner, i));
      owner.getRowNodes(owner)[i] = placedNode;

      owner.getNodeWrappers(owner).put(
          node, new NodeWrapper(owner, node, placedNode, placedNode));
    }

    // wrap the remaining nodes together with their grid cells

    owner.setTotalOffset(owner, 0.0d);

    final LayoutGraph graph = layoutGraph.getGraph();
    // The cell provider is read for every non-dummy node, so it must be registered whenever a grid
    // is present.
    final DataProvider oCap = graph.getDataProvider(Grid.CELL_DP_KEY);

    selectedNodes = GraphFactory.createNodeMap();

    for (final NodeCursor nodes = graph.nodes(); nodes
        .ok(); nodes.next()) {
      final Node v = nodes.node();
      final LayoutNode V = layoutGraph.getLayoutNode(v);

      final boolean vSel = NodeChecks.isSelected(V);

      selectedNodes.setBool(v, vSel);

      // The flags are OR-ed together, so a single selected node is enough to make the result true.
      anySelected |= vSel;

      // Dummy nodes get only a selection flag and no cell wrapper.
      if (!NodeChecks.isDummy(V)) {
        final GridCell capacities = (GridCell) oCap.get(v);

        owner.getNodeWrappers(owner).put(
            V, new NodeWrapper(owner, V, capacities));
      }
    }
  }

}
