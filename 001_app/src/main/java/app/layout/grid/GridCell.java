package app.layout.grid;

/** The row and column a node is placed in. */
public class GridCell {
  private final Row row;
  private final Column column;

  public GridCell(Row row, Column column) {
    this.row = row;
    this.column = column;
  }

  public Row getRow() { return row; }

  public Column getColumn() { return column; }
}
