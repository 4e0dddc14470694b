package app.layout.force.engine;

import app.layout.grid.Column;
import app.layout.grid.Grid;
import app.layout.grid.Row;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of a grid-constrained force layout: the grid, its rows and columns, the border anchors
 * and the node wrappers. {@link #enforce} keeps every node inside its cell after each round: the
 * borders are swept from the first to the last, each border lies after the nodes before it and
 * at least the minimum size after the border before it, and nodes left of their column's border
 * (above their row's) are pushed inside.
 */
final class GridLayoutHelper {
  private Grid grid;
  private Column[] columns;
  private Row[] rows;
  private ColumnPlacedNode[] columnNodes;
  private PlacedNode[] rowNodes;
  private Map nodeWrappers;
  private double totalOffset;

  static Grid getGrid(GridLayoutHelper h) { return h.grid; }

  static void setGrid(GridLayoutHelper h, Grid g) { h.grid = g; }

  static Column[] getColumns(GridLayoutHelper h) { return h.columns; }

  static void setColumns(GridLayoutHelper h, Column[] c) { h.columns = c; }

  static Row[] getRows(GridLayoutHelper h) { return h.rows; }

  static void setRows(GridLayoutHelper h, Row[] r) { h.rows = r; }

  static ColumnPlacedNode[] getColumnNodes(GridLayoutHelper h) { return h.columnNodes; }

  static void setColumnNodes(GridLayoutHelper h, ColumnPlacedNode[] n) { h.columnNodes = n; }

  static PlacedNode[] getRowNodes(GridLayoutHelper h) { return h.rowNodes; }

  static void setRowNodes(GridLayoutHelper h, PlacedNode[] n) { h.rowNodes = n; }

  static Map getNodeWrappers(GridLayoutHelper h) { return h.nodeWrappers; }

  static void setNodeWrappers(GridLayoutHelper h, HashMap m) { h.nodeWrappers = m; }

  /** The column, or null outside the grid. */
  static Column getColumn(GridLayoutHelper h, int i) {
    return i < 0 || i >= h.columns.length ? null : h.columns[i];
  }

  static Row getRow(GridLayoutHelper h, int i) {
    return i < 0 || i >= h.rows.length ? null : h.rows[i];
  }

  /** How far the last enforce pushed nodes in all. */
  static void setTotalOffset(GridLayoutHelper h, double d) { h.totalOffset = d; }

  void enforce() {
    if (grid == null || nodeWrappers == null) {
      return;
    }
    List<List<AxisView>> byColumn = new ArrayList<>();
    List<List<AxisView>> byRow = new ArrayList<>();
    for (int i = 0; i < columns.length; i++) {
      byColumn.add(new ArrayList<>());
    }
    for (int i = 0; i < rows.length; i++) {
      byRow.add(new ArrayList<>());
    }
    for (Object o : nodeWrappers.values()) {
      NodeWrapper w = (NodeWrapper) o;
      if (w.cell != null) {
        byColumn.get(w.cell.getColumn().getIndex()).add(new AxisView(w.node, false));
        byRow.get(w.cell.getRow().getIndex()).add(new AxisView(w.node, true));
      }
    }
    sweep(columnNodes, byColumn, i -> columns[i].getMinimumSize(), i -> columns[i].getLeftInset());
    sweep(rowNodes, byRow, i -> rows[i].getMinimumSize(), i -> rows[i].getTopInset());
  }

  private void sweep(NodePlacement[] borders, List<List<AxisView>> cells,
      java.util.function.IntToDoubleFunction minimum, java.util.function.IntToDoubleFunction nearInset) {
    NodePlacement first = borders[0];
    first.reset();
    for (AxisView v : cells.get(0)) {
      first.addOutgoing(v);
    }
    if (first.upperBound < Double.MAX_VALUE) {
      first.setOffset(first.upperBound);
    }
    for (int i = 0; i < cells.size(); i++) {
      double border = borders[i].getOffset();
      for (AxisView v : cells.get(i)) {
        double room = v.getMax() - nearInset.applyAsDouble(i) - border;
        if (room < 0) {
          v.shift(-room);
          totalOffset -= room;
        }
      }
      NodePlacement next = borders[i + 1];
      next.reset();
      for (AxisView v : cells.get(i)) {
        next.addIncoming(v);
      }
      next.setOffset(Math.max(next.lowerBound, border + minimum.applyAsDouble(i)));
    }
  }
}
