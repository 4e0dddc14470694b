package app.layout.force.engine;

import app.layout.grid.GridCell;

/** A node of a grid layout: a real node with its cell, or a border anchor with its placements. */
final class NodeWrapper {
  final LayoutNode node;
  final GridCell cell;
  final NodePlacement columnPlacement;
  final NodePlacement rowPlacement;

  NodeWrapper(GridLayoutHelper owner, LayoutNode node, NodePlacement columnPlacement, NodePlacement rowPlacement) {
    this.node = node;
    this.cell = null;
    this.columnPlacement = columnPlacement;
    this.rowPlacement = rowPlacement;
  }

  NodeWrapper(GridLayoutHelper owner, LayoutNode node, GridCell cell) {
    this.node = node;
    this.cell = cell;
    this.columnPlacement = null;
    this.rowPlacement = null;
  }
}
