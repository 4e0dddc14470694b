package layout.edgeroute;

/** A step of the grid search: it enters a cell. */
class RouteStep extends PathStep {
  final double cost;

  RouteStep(RouteStep previous, Cell cell, Direction direction, Object entry, double cost) {
    super(previous, cell, direction, entry);
    this.cost = cost;
  }

  Cell getCell() { return (Cell) nodes; }

  @Override
  RouteStep getPrevious() { return (RouteStep) previous; }

  @Override
  Direction getDirection() { return (Direction) direction; }
}
